/*
 * Holds the raw resource id of the background track in a static field: music_random1 picks one of
 * three tracks uniformly at random, music_random2 sets a fixed one.
 */
package com.ixvoro.you;

import java.util.Random;

public class special_f {

	public static int special_m1; // мелодии
	
    public static void music_random1() {
	    Random rand = new Random();
	    int track = rand.nextInt(3);

	    special_m1 = R.raw.s1_keys_of_moon_new_horizons;
	    if(track == 0) special_m1 = R.raw.s1_keys_of_moon_to_your_dream;
	    if(track == 1) special_m1 = R.raw.s1_keys_of_moon_morning_light;
	    if(track == 2) special_m1 = R.raw.s1_keys_of_moon_warm_memories;
    }
    
    public static void music_random2() {
	    special_m1 = R.raw.s1_keys_of_moon_new_horizons;
    }
    
}

package com.ixvoro.you;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import java.util.Random;

/**
 * Activity for one game screen: each tap reveals one more character of the goal phrase and
 * scatters a floating hint TextView across the play area; the class also watches its own touches
 * through View.OnTouchListener.
 */
public class game2 extends Activity implements View.OnTouchListener {
    public static Typeface bold;
    private ImageSwitcher mImageSwitcher;
    Cursor cursor;
    Cursor Scursor;
    DB db;
    private SharedPreferences mSettings;
    private TextView mHelloTextView;
    private Toast tip;
    int count13;
    int gender;
    int restartL = 0;
    int casper = 70;
    int proGameT = 1;
    int ModeOption = 0;
    int lng = 0; //язык приложения
    int proGame = 0;
    /**
     * id_t is the view id handed to the next hint TextView and is bumped after each one, so hint
     * ids form the contiguous range [13333, id_t) and findViewById(i) over that range reaches
     * every hint still attached.
     */
    int id_t = 13333; //ид слов за все время
    /**
     * id_R is the first hint id not yet removed from the layout; the cleanup loop for restartL ==
     * 3 removes [id_R, id_t) and then moves id_R up to id_t.
     */
    int id_R = 13333; //последнее удаление слов
    int animChange = 0;
    /**
     * ghost is the id of the newest hint already faded out; hints with ids in (ghost, id_t) are
     * still visible. It starts one below id_t, so at first none has been faded.
     */
    int ghost = 13332;
    int Lamp = 0; //использование лампы =)
    int levelTimer = -1;
    int LevelUnlocked = 10000;
    int TrueEnding = 0;
    int GameLover = 0;
    int TipCheckNew = 0; //новый уровень открыт
    int moveTimer = 6;
    int Chain = 1;
    int WordGreat = 0;
    int HeightT = 0; //номер для позиции еще не вышедшей подсказки
    int AnimDir = 0; //направление анимации подсказок
    int mur = 0; //разные интересные анимации, зависящие от количества нажатий
    int ColorC = 0; //для смены цвета
    int fruitN = 0; //фруктая анимация
    int animN = 0; //вторая фруктая анимация
    int WordNumber = -1; //номер задания
    int RepeatR = 0; //повторяемость подсказки
    int playerS = 0;
    private int hockma;
    int ehCounter = 0;
    float mY;
    float dpWidth;
    float dpHeight;

    int bob;
    /**
     * Ring buffer of the y centres of recent hints, used to keep new hints from landing on top of
     * them; only the first myHe - 2 slots (4 or 8) are read or written, and all ten are cleared
     * when a round is won.
     */
    int[] HeightN = new int[10];
    int da;
    String mawa;
    String dawa;
    String kawa;
    View rl;
    MediaPlayer player, player1, player2, player3, player4, playerM;


    /**
     * Handles one tap. The main stages run in this order: tap effects, pick a hint text, reveal
     * the next character and place a hint while da != 3, run the win screen sequence once da == 3,
     * and finally turn da == 2 into da == 3 so that the next tap starts the win screen.
     */
    public void onClick(View v) {
        mur++;
        // The first tap hides the intro views; their visibility is checked first, so later taps
        // skip this block.
        ImageView s4 = (ImageView) this.findViewById(R.id.g_SoundAnimal);
        if (s4.getVisibility() == View.VISIBLE) {
            Animation goInPlaneX = AnimationUtils.loadAnimation(this, R.anim.anim_game2restart_a);
            TextView tm = (TextView) this.findViewById(R.id.TimerView);
            TextView st = (TextView) this.findViewById(R.id.SecretStory);
            tm.startAnimation(goInPlaneX);
            tm.setVisibility(View.GONE);
            st.startAnimation(goInPlaneX);
            st.setVisibility(View.GONE);
            ImageView s9 = (ImageView) this.findViewById(R.id.g_SoundMain);
            s4.startAnimation(goInPlaneX);
            s4.setVisibility(View.GONE);
            s9.startAnimation(goInPlaneX);
            s9.setVisibility(View.GONE);
        }

        TextView tm = (TextView) this.findViewById(R.id.ComboTimer);
        tm.setText(moveTimer + "");
        if (moveTimer < 1) {
            tm.setText("0");
        }
        TextView mo = (TextView) this.findViewById(R.id.ComboMaster);
        mo.setText("" + Chain);

        // True when the character at the reveal position ends a word (a space, '!', '?', ',') or
        // is the last character. hockma must stay below mawa.length(), or charAt throws.
        boolean flag = (mawa.charAt(hockma) == ' ' || mawa.charAt(hockma) == '!' || mawa.charAt(hockma) == '?' || mawa.charAt(hockma) == ',' || hockma == mawa.length() - 1);

        // Plain & operators, so every operand is evaluated. RepeatR lets this fire only once in a
        // row, so two boundaries in a row (", ") give one image switch and one sound instead of
        // two.
        if (flag & RepeatR == 0 & hockma != 0) {
            RepeatR++;
            mImageSwitcher.showNext();
            playerS++;
            // playerS cycles 1, 2, 3, 4, 0, so the five sound players take turns; the first
            // boundary plays player1.
            if (playerS > 4) {
                playerS = 0;
            }
            if (playerS == 0) {
                player.start();
            }
            if (playerS == 1) {
                player1.start();
            }
            if (playerS == 2) {
                player2.start();
            }
            if (playerS == 3) {
                player3.start();
            }
            if (playerS == 4) {
                player4.start();
            }
        } else {
            RepeatR = 0;
        }

        // Every 17th tap shows the next of the seven fruit images in turn, and the rotation
        // alternates between two animations.
        if (mur % 17 == 0) {
            ImageView starsE = (ImageView) this.findViewById(R.id.fruitEP);
            fruitN++;
            if (fruitN == 7) {
                fruitN = 0;
            }
            if (fruitN == 0) {
                yohoho(R.drawable.fruit_m1, R.id.fruitEP);
            }
            if (fruitN == 1) {
                yohoho(R.drawable.fruit_m2, R.id.fruitEP);
            }
            if (fruitN == 2) {
                yohoho(R.drawable.fruit_m3, R.id.fruitEP);
            }
            if (fruitN == 3) {
                yohoho(R.drawable.fruit_m4, R.id.fruitEP);
            }
            if (fruitN == 4) {
                yohoho(R.drawable.fruit_m5, R.id.fruitEP);
            }
            if (fruitN == 5) {
                yohoho(R.drawable.fruit_m6, R.id.fruitEP);
            }
            if (fruitN == 6) {
                yohoho(R.drawable.fruit_m7, R.id.fruitEP);
            }

            // On level 17 the clock image overrides whichever fruit was just set.
            if (proGameT == 17) {
                yohoho(R.drawable.clock_pixel, R.id.fruitEP);
            }

            animN++;

            if (animN == 2) {
                animN = 0;
            }

            if (animN == 0) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_game2fruit_r);
                starsE.startAnimation(anim);
            }
            if (animN == 1) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_game2fruit);
                starsE.startAnimation(anim);
            }
        }

        Button btn5 = (Button) this.findViewById(bob);

        // Есть ли настройки?
        if (mSettings.contains("gender")) {
            gender = mSettings.getInt("gender", 0);
        }

        // Создаем Random
        Random random = new Random();
        // Определяем нужный id
        int row = random.nextInt((int) cursor.getCount());
        cursor.moveToPosition(row);
        // Устанавливаем (анимируем) тексты
        this.mawa = cursor.getString(cursor.getColumnIndex("complement"));

        //Определяем количество переносов
        String testStr = this.mawa;
        int lenOrig = testStr.length();
        String repAll = this.mawa.replace("\n", ""); //исследуем всю строку
        int lenRepAll = repAll.length();
        // The number of line breaks, computed as the length lost when they are stripped. Two or
        // more become " -> "; a single break is left as it is.
        count13 = lenOrig - lenRepAll;
        if (count13 > 1) {
            String str = this.mawa;
            String targStr = "\n";
            String repStr = " -> ";
            this.mawa = str.replace(targStr, repStr);
        }
        // Keeps only the part before " / ". It must match at index 2 or later, so a separator at
        // index 0 or 1 leaves the text whole.
        if (this.mawa.indexOf(" / ") > 1) {
            this.mawa = mawa.substring(0, mawa.indexOf(" / "));
        }

        // текст для новой всплывающей подсказки
        String haha = this.mawa;

        // Gives a value of 0 to 3. On level 1003 the values 1, 2 and 3 swap the hint for one of
        // three fixed fragments, so only about a quarter of the hints there show the real phrase.
        int undead = (int) (Math.random() * 4);
        boolean hyaha = undead == 1;
        hyaha = hyaha & proGameT == 1003;
        if (hyaha) {
            haha = "Ultra...";
        }

        boolean hyaha6 = undead == 2 & proGameT == 1003;
        if (hyaha6) {
            haha = "... Combo...";
        }

        boolean hyaha8 = undead == 3 & proGameT == 1003;
        if (hyaha8) {
            haha = "... 5";
        }

        if (da != 3) {
            // WordNumber counts the characters revealed this round. When it reaches 50 it jumps to
            // 10000, and from then on every test for a value above 1000 is true, while the tests
            // for 15 and 35 can no longer match.
            WordNumber++;
            if (WordNumber==50){
                WordNumber=10000;
            }

            boolean undead2 = false;
            if (proGameT == 1) {
                undead2 = true;
            }
            if (proGame != 0) {
                undead2 = false;
            }
            // The lamp and glitch overlay appear at the 15th reveal, on level 1 when proGame is 0,
            // or on level 3, and in both cases only when GameLover == 1.
            undead2 = undead2 & WordNumber == 15 & GameLover == 1;
            boolean bam20 = false;
            if (proGameT == 3) {
                bam20 = true;
            }
            bam20 = bam20 & WordNumber == 15;
            bam20 = bam20 & GameLover == 1;
            undead2 = undead2 | bam20;
            if (undead2) {
                ImageView lampImage2 = (ImageView) this.findViewById(R.id.back3);
                lampImage2.setBackgroundResource(R.drawable.eternity_glitch);
                lampImage2.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
                ImageView lampImage = (ImageView) this.findViewById(R.id.lampImage);
                lampImage.setBackgroundResource(R.drawable.clock_mini);
                lampImage.setVisibility(View.VISIBLE);
                lampImage.startAnimation(anim);
                Lamp = 1;
            }

            // At the 35th reveal the star image moves on to the next of seven frames; the counter
            // wraps from 6 to 0.
            if (WordNumber == 35) {
                ehCounter++;
                if (ehCounter > 6) {
                    ehCounter = 0;
                }
                ImageView starsE = (ImageView) this.findViewById(R.id.starsEH);
                if (ehCounter == 1) {
                    yohoho(R.drawable.stars_eh100, R.id.starsEH);
                }
                if (ehCounter == 2) {
                    yohoho(R.drawable.stars_eh101, R.id.starsEH);
                }
                if (ehCounter == 3) {
                    yohoho(R.drawable.stars_eh102, R.id.starsEH);
                }
                if (ehCounter == 4) {
                    yohoho(R.drawable.stars_eh103, R.id.starsEH);
                }
                if (ehCounter == 5) {
                    yohoho(R.drawable.stars_eh104, R.id.starsEH);
                }
                if (ehCounter == 6) {
                    yohoho(R.drawable.stars_eh105, R.id.starsEH);
                }
                if (ehCounter == 0) {
                    yohoho(R.drawable.stars_eh106, R.id.starsEH);
                }
            }


            // Resets the phrase to the round's target dawa plus a trailing space. The space lets
            // the check at 303 set da = 2 once every real character is shown, before the space
            // itself would be revealed.
            this.mawa = dawa + ' ';
            // hockma counts the characters revealed; substring(0, hockma) shows that many.
            hockma++;
            kawa = mawa.substring(0, hockma);
            mHelloTextView = (TextView) findViewById(R.id.ComplementGoal);
            mHelloTextView.setText(kawa);
            if (hockma == mawa.length() - 1) {
                da = 2;
            }

            AbsoluteLayout al = (AbsoluteLayout) findViewById(R.id.lolGame2);
            TextView tv = new TextView(this);
            tv.setText(haha);
            // Each hint gets a sequential id so the code can find it again later through
            // findViewById.
            tv.setId(id_t);
            id_t++;

            // Gives 12, 13 or 14 and picks one of three text sizes. Wide screens (aspect ratio
            // above 0.625) step every size down by one, and screens at least 600 wide step down by
            // two; the later checks override the earlier ones.
            int trololo = (int) (12 + Math.random() * (3));

            tv.setTypeface(bold);
            if (trololo == 12) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp12));
            }
            if (trololo == 13) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp13));
            }
            if (trololo == 14) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp14));
            }
            if ((float) dpWidth / (float) dpHeight > 0.625) {
                if (trololo == 12) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp11));
                }
                if (trololo == 13) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp12));
                }
                if (trololo == 14) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp13));
                }
            }
            if ((float) dpWidth >= 600) {
                if (trololo == 12) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp10));
                }
                if (trololo == 13) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp11));
                }
                if (trololo == 14) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp12));
                }
            }

            tv.setShadowLayer(7, 0, 0, Color.parseColor("#aa7585"));
            if (proGameT == 1) {
                tv.setShadowLayer(7, 0, 0, Color.parseColor("#aa7585"));
            }
            boolean a00 = false;
            if (proGameT == 3) {
                a00 = true;
            }
            if (proGameT == 1003) {
                a00 = true;
            }
            if (a00) {
                tv.setShadowLayer(10, 0, 0, Color.parseColor("#ffffff"));
            }
            if (proGameT == 4) {
                tv.setShadowLayer(10, 0, 0, Color.parseColor(getResources().getString(R.color.c4_s)));
            }
            if (proGameT == 5) {
                tv.setShadowLayer(10, 0, 0, Color.parseColor(getResources().getString(R.color.c5_s)));
            }
            a00 = false;
            if (proGameT == 6) {
                a00 = true;
            }
            if (proGameT == 8) {
                a00 = true;
            }
            if (proGameT == 17) {
                a00 = true;
            }
            if (a00) {
                tv.setShadowLayer(10, 0, 0, Color.parseColor(getResources().getString(R.color.c6_s)));
            }
            if (proGameT == 20 & mSettings.contains("ColorS2")) {
                String colorM = mSettings.getString("ColorS2", "");
                // The stored colour's '#' is dropped and an alpha of 0x77 added, so "#RRGGBB"
                // becomes "#77RRGGBB". The stored value is expected to be in exactly that form.
                tv.setShadowLayer(5, 0, 0, Color.parseColor("#77" + colorM.substring(1)));
            }
            tv.setGravity(Gravity.CENTER);
            al.addView(tv);

            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) tv.getLayoutParams();

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // These heights are read before any layout pass of the new view, so they are the
            // current sizes of the play area and of the outer area. Their difference moves the
            // touch y from the outer area into the play area.
            int percent_height = al.getHeight();
            AbsoluteLayout backarea = (AbsoluteLayout) findViewById(R.id.lolGame1_king);
            int backarea_height = backarea.getHeight();


            // Grows by 8 each tap; once it passes 255 the net gain becomes 1 per tap, so it goes
            // on creeping upward.
            casper += 8;
            if (casper > 255) {
                casper -= 7;
            }
            String c1;
            String c1a;
            String c3;
            String c2;
            String c2a;
            c1 = "#C8B8267E";
            c1a = "#968726B8";
            c3 = "#DDFFFFFF";
            c2 = "#FFFFE3EE";
            c2a = "#FFF6E0FF";
            if (proGameT == 1) {
                c3 = "#DDFFFFFF";
                c2 = "#FFFFE3EE";
                c2a = "#FFF6E0FF";
            }

            if (proGameT == 3) {
                c1 = "#FF932F";
                c1a = "#FF6A2F";
                c2a = "#65B633";
                c2 = "#FF0066";
                c3 = "#FF7D6F";
            }
            if (proGameT == 1003) {
                c1 = "#FF932F";
                c1a = "#FF6A2F";
                c3 = "#FF7D6F";
                c2 = "#FF7A6A";
                c2a = "#65B633";
            }
            if (proGameT == 17) {
                c1 = "#FFFFFF";
                c1a = "#FFFFFF";
                c3 = "#FFFFFF";
                c2 = "#FFFFFF";
                c2a = "#FFFFFF";
            }

            if (proGameT == 4) {
                c1 = getResources().getString(R.color.c4_1);
                c1a = getResources().getString(R.color.c4_2);
                c3 = getResources().getString(R.color.c4_3);
                c2 = getResources().getString(R.color.c4_4);
                c2a = getResources().getString(R.color.c4_5);
            }
            if (proGameT == 5) {
                c1 = getResources().getString(R.color.c5_1);
                c1a = getResources().getString(R.color.c5_2);
                c3 = getResources().getString(R.color.c5_3);
                c2 = getResources().getString(R.color.c5_4);
                c2a = getResources().getString(R.color.c5_5);
            }
            boolean b0 = false;
            if (proGameT == 6) {
                b0 = true;
            }
            if (proGameT == 8) {
                b0 = true;
            }
            if (b0) {
                c1 = getResources().getString(R.color.c6_1);
                c1a = getResources().getString(R.color.c6_2);
                c3 = getResources().getString(R.color.c6_3);
                c2 = getResources().getString(R.color.c6_4);
                c2a = getResources().getString(R.color.c6_5);
            }
            if (proGameT == 7) {
                c1 = getResources().getString(R.color.c7_1);
                c1a = getResources().getString(R.color.c7_2);
                c3 = getResources().getString(R.color.c7_3);
                c2 = getResources().getString(R.color.c7_4);
                c2a = getResources().getString(R.color.c7_5);
            }
            if (proGameT == 20) {
                if (mSettings.contains("ColorM1")) {
                    c1 = mSettings.getString("ColorM1", "");
                } else {
                    c1 = "#FFFFFF";
                }
                if (mSettings.contains("ColorM2")) {
                    c1a = mSettings.getString("ColorM2", "");
                } else {
                    c1a = "#FFFFFF";
                }
                if (mSettings.contains("ColorM3")) {
                    c3 = mSettings.getString("ColorM3", "");
                } else {
                    c3 = "#FFFFFF";
                }
                if (mSettings.contains("ColorM4")) {
                    c2 = mSettings.getString("ColorM4", "");
                } else {
                    c2 = "#FFFFFF";
                }
                if (mSettings.contains("ColorM5")) {
                    c2a = mSettings.getString("ColorM5", "");
                } else {
                    c2a = "#FFFFFF";
                }
            }

            // The text colour cycles through the five palette entries in the order c1a, c3, c2,
            // c2a, c1, so the first hint uses c1a.
            ColorC++;
            if (ColorC > 4) {
                ColorC = 0;
            }


            if (ColorC == 0) {
                tv.setTextColor(Color.parseColor(c1));
            }
            if (ColorC == 1) {
                tv.setTextColor(Color.parseColor(c1a));
            }
            if (ColorC == 2) {
                tv.setTextColor(Color.parseColor(c3));
            }
            if (ColorC == 3) {
                tv.setTextColor(Color.parseColor(c2));
            }
            if (ColorC == 4) {
                tv.setTextColor(Color.parseColor(c2a));
            }

            Random rand = new Random();

            int sizeDP = 20;
            float density = Resources.getSystem().getDisplayMetrics().density;
            // The density rounded to a whole number, so for a density of 2.75 sizeDP * pixels
            // becomes 20 * 3 = 60 px.
            int pixels = Math.round(density);

            params.x = rand.nextInt(width / 2);
            boolean keye = ModeOption == 4;
            keye = keye | proGameT == 17;
            if (keye) {
                sizeDP = 30;
            }
            // The lowest allowed y is 20 or 30 density units above the bottom of the play area.
            // maxY must be positive, or nextInt throws.
            int maxY = percent_height - (sizeDP * pixels);
            params.y = rand.nextInt(maxY);

            int seed;
            int myHe;
            // seed sets the minimum gap to another hint as maxY / seed, and myHe sets how many
            // recent positions count: 6 slots keep 4, 10 slots keep 8. Mode 4 and level 17 use the
            // sparser setting.
            if (ModeOption == 4) {
                seed = 8;
                myHe = 6;
            } else if (ModeOption == 3) {
                seed = 13;
                myHe = 10;
            } else {
                seed = 13;
                myHe = 10;
            }
            if (proGameT == 17) {
                seed = 8;
                myHe = 6;
            }

            //проверка на попадание в уже существующую позицию
            boolean ideal = false;
            // The try budget. While yCount is 20 or more, the tries fan out from the touch y in
            // steps of maxY/40, first up and then down, getting wider as yC grows. After that they
            // are purely random. Once the count drops to 1 the last candidate is taken anyway, so
            // the loop runs at most 99 times.
            int yCount = 100;
            int yC = 0;

            int iHaveIdea = 1;
            int myHeCo = myHe - 2;
            while (ideal != true) {
                params.y = rand.nextInt(maxY);

                // первые попытки ставят подсказку рядом с местом касания
                if (yCount >= 20) {
                    int narrow = yCount % 2;
                    if (narrow == 0) {
                        params.y = (int) mY - (backarea_height - percent_height) + (maxY * yC / 40);
                    }
                    if (narrow == 1) {
                        yC++;
                        params.y = (int) mY - (backarea_height - percent_height) - (maxY * yC / 40);
                    }
                }

                // Clamps the candidate into [sizeDP*pixels, maxY] so the hint stays inside the
                // play area.
                if (params.y < sizeDP * pixels) {
                    params.y = sizeDP * pixels;
                }
                if (params.y > maxY) {
                    params.y = maxY;
                }

                ideal = true;
                for (int iHaHa = 0; iHaHa < myHeCo; iHaHa++) {
                    int et = Math.abs(params.y - HeightN[iHaHa]);
                    // A candidate is rejected if it lies within maxY/seed of any stored position;
                    // with maxY 1300 and seed 13 that is 100 px. Empty slots hold 0, so they also
                    // push candidates away from the top edge.
                    if (et < iHaveIdea * maxY / seed) {
                        ideal = false;
                    }
                }

                yCount--;
                if (yCount == 1) {
                    ideal = true;
                }
            }

            params.height = 300;

            HeightN[HeightT] = params.y;
            // The stored value is the centre, and the view is placed at centre minus half of its
            // fixed 300 px height.
            params.y = HeightN[HeightT] - (params.height) / 2;
            HeightT++;

            if (HeightT == myHe - 2) {
                HeightT = 0;
            }

            // The later, stricter checks overwrite the earlier ones, so hints placed nearer the
            // left edge get a wider box. Up to half the screen width is added.
            if (params.x > (params.width / 3)) {
                params.width = width / 2;
            }
            if (params.x <= (params.width / 3)) {
                params.width = width / 2 + width / 6;
            }
            if (params.x <= (params.width / 4)) {
                params.width = width / 2 + width / 4;
            }
            if (params.x <= (params.width / 5)) {
                params.width = width / 2 + width / 10 * 3;
            }


            tv.setLayoutParams(params);
            animChange++;
            if (animChange > 1) {
                animChange = 0;
            }
            int cdNum = myHe - 1;
            // Once more than myHe - 1 hints are live, the oldest is faded out, which caps the
            // number of hints on screen.
            if (id_t - ghost > cdNum) {
                ghost++;
                TextView kk = (TextView) this.findViewById(ghost);

                Animation opAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
                if (AnimDir == 0) {
                    opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2t);
                }
                if (AnimDir == 1) {
                    opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2tt);
                }
                if (AnimDir == 2) {
                    opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2tu);
                }
                if (AnimDir == 3) {
                    opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2td);
                }

                kk.startAnimation(opAnim);
                kk.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                kk.setVisibility(View.GONE);
            }
        }


        // The win screen advances one stage per tap, indexed by restartL. The tests for WordNumber
        // > 1000 mean this only runs after the phrase was fully revealed.
        if (da == 3) {
            boolean lol = false;
            if (proGameT == 5) {
                lol = true;
            }
            // The lamp and glitch overlay for the win screen: on level 5 only with TrueEnding 0,
            // on level 7 only with GameLover 2, on level 10 only while TrueEnding is under 3. In
            // every case the lamp must not already have been shown.
            lol = lol & Lamp == 0 & TrueEnding == 0;
            boolean lol2 = false;
            if (proGameT == 7) {
                lol2 = true;
            }
            lol2 = lol2 & Lamp == 0 & GameLover == 2;
            boolean lol3 = false;
            if (proGameT == 10) {
                lol3 = true;
            }
            lol3 = lol3 & Lamp == 0 & TrueEnding < 3;
            lol = lol | lol2 | lol3;
            if (lol) {
                ImageView lampImage2 = (ImageView) this.findViewById(R.id.back3);
                lampImage2.setBackgroundResource(R.drawable.eternity_glitch);
                lampImage2.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
                ImageView lampImage = (ImageView) this.findViewById(R.id.lampImage);
                lampImage.setBackgroundResource(R.drawable.clock_mini);
                lampImage.setVisibility(View.VISIBLE);
                lampImage.startAnimation(anim);
                Lamp = 1;
            }

            for (int i = 0; i < 10; i++) {
                HeightN[i] = 0;
            }


            mHelloTextView = (TextView) findViewById(R.id.HelpTextView);
            mHelloTextView.setText("");

            if (WordNumber > 1000) {
                TextView lol2m = (TextView) findViewById(R.id.Goal1);
                TextView lol3m = (TextView) findViewById(R.id.Goal2);
                TextView lol4m = (TextView) findViewById(R.id.Goal3);
                TextView lol5m = (TextView) findViewById(R.id.Goal4);
                TextView lol6m = (TextView) findViewById(R.id.Goal5);

                lol2m.setShadowLayer(7, 0, 0, Color.parseColor("#AAFFFFFF"));
                lol3m.setShadowLayer(7, 0, 0, Color.parseColor("#AAFFFFFF"));
                lol4m.setShadowLayer(7, 0, 0, Color.parseColor("#AAFFFFFF"));
                lol5m.setShadowLayer(7, 0, 0, Color.parseColor("#AAFFFFFF"));
                lol6m.setShadowLayer(7, 0, 0, Color.parseColor("#AAFFFFFF"));

                if (proGameT == 17) {
                    lol2m.setTextColor(Color.parseColor("#FFFFFF"));
                    lol3m.setTextColor(Color.parseColor("#FFFFFF"));
                    lol4m.setTextColor(Color.parseColor("#FFFFFF"));
                    lol5m.setTextColor(Color.parseColor("#FFFFFF"));
                    lol6m.setTextColor(Color.parseColor("#FFFFFF"));
                }

                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_game2win);
                Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.fadeout);
                ImageView starsE = (ImageView) this.findViewById(R.id.starsE);
                ImageView starsEP = (ImageView) this.findViewById(R.id.starsEP);
                ImageView starsEH = (ImageView) this.findViewById(R.id.starsEH);


                if (restartL == 0) {
                    lol2m.setVisibility(View.VISIBLE);
                    lol2m.startAnimation(anim);
                    if (proGameT != 17) {
                        TextView kis1 = (TextView) findViewById(R.id.ComplementGoal);
                        kis1.setTextColor(Color.parseColor("#b82660"));
                        kis1 = (TextView) findViewById(R.id.ComplementGoalAnim);
                        kis1.setTextColor(Color.parseColor("#b82660"));
                    }
                }

                if (restartL == 1) {
                    starsE.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_game2effect));
                    starsEP.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_u));
                    starsEH.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_g2fin));
                    lol3m.setVisibility(View.VISIBLE);
                    lol3m.startAnimation(anim);
                    if (lng == 0) {
                        lol5m.setText("Yeee!");
                    } else {
                        lol5m.setText("ОУЕ!");
                    }

                }

                if (restartL == 2) {
                    lol4m.setVisibility(View.VISIBLE);
                    lol4m.startAnimation(anim);
                }

                if (restartL == 3) {
                    lol5m.setVisibility(View.VISIBLE);
                    lol5m.startAnimation(anim);
                }

                if (restartL == 3) {
                    lol5m.setVisibility(View.VISIBLE);
                    lol5m.startAnimation(anim);
                    // Removes every hint added since the last cleanup. id_R is moved up inside the
                    // loop, so the loop never re-reads an id after it has been removed.
                    for (int i = id_R; i < id_t; i++) {
                        TextView kk = (TextView) this.findViewById(i);
                        kk.setVisibility(View.GONE);
                        AbsoluteLayout al = (AbsoluteLayout) findViewById(R.id.lolGame2);
                        al.removeView(kk);
                        id_R = id_t;
                    }
                }

                boolean wd = false;
                if (restartL == 4) {
                    wd = true;
                }
                // Stages 4 to 7 add one letter each below lol5m. Custom level 20 is excluded
                // because it adds its own lines further down.
                wd = wd & proGameT != 20;
                if (wd) {
                    lol5m.setVisibility(View.VISIBLE);
                    if (lng == 1) {
                        lol5m.setText(lol5m.getText() + "\n\nУ");
                    }
                    if (lng == 0) {
                        lol5m.setText(lol5m.getText() + "\n\nC");
                    }
                }
                wd = false;
                if (restartL == 5) {
                    wd = true;
                }
                wd = wd & proGameT != 20;
                if (wd) {
                    lol5m.setVisibility(View.VISIBLE);
                    if (lng == 1) {
                        lol5m.setText(lol5m.getText() + "\n\nР");
                    }
                    if (lng == 0) {
                        lol5m.setText(lol5m.getText() + "\n\nO");
                    }
                }
                wd = false;
                if (restartL == 6) {
                    wd = true;
                }
                wd = wd & proGameT != 20;
                if (wd) {
                    lol5m.setVisibility(View.VISIBLE);
                    if (lng == 1) {
                        lol5m.setText(lol5m.getText() + "\n\nА");
                    }
                    if (lng == 0) {
                        lol5m.setText(lol5m.getText() + "\n\nO");
                    }
                }
                wd = false;
                if (restartL == 7) {
                    wd = true;
                }
                wd = wd & proGameT != 20;
                if (wd) {
                    lol5m.setVisibility(View.VISIBLE);
                    if (lng == 1) {
                        lol5m.setText(lol5m.getText() + "\n\n!");
                    }
                    if (lng == 0) {
                        lol5m.setText(lol5m.getText() + "\n\nL");
                    }
                }

                if (restartL == 8) {
                    Random thanks = new Random();
                    // Picks one of seven thank-you lines. English overrides the Russian choice
                    // using the same index.
                    int kawai = thanks.nextInt(7);
                    String thanks2 = "";
                    if (kawai == 0) {
                        thanks2 = "\nМОПС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 1) {
                        thanks2 = "\nПОПС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 2) {
                        thanks2 = "\nЖОПС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 3) {
                        thanks2 = "\nБИОЛАКТС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 4) {
                        thanks2 = "\nКОТС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 5) {
                        thanks2 = "\nЕНОТС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 6) {
                        thanks2 = "\nЛЕМОН БЛАГОДАРЕН =)";
                    }
                    if (lng == 0) {
                        if (kawai == 0) {
                            thanks2 = "\nPUG IS GRATEFUL =)";
                        }
                        if (kawai == 1) {
                            thanks2 = "\nCAT IS GRATEFUL =)";
                        }
                        if (kawai == 2) {
                            thanks2 = "\nMOUSE IS GRATEFUL =)";
                        }
                        if (kawai == 3) {
                            thanks2 = "\nLEMON IS GRATEFUL =)";
                        }
                        if (kawai == 4) {
                            thanks2 = "\nAPRICOT IS GRATEFUL =)";
                        }
                        if (kawai == 5) {
                            thanks2 = "\nAPPLE IS GRATEFUL =)";
                        }
                        if (kawai == 6) {
                            thanks2 = "\nTOMATO IS GRATEFUL =)";
                        }
                    }
                    lol6m.setVisibility(View.VISIBLE);
                    lol6m.setText(thanks2);
                    int saa = thanks.nextInt(7);

                    // A 1 in 7 chance to unlock a secret, skipped while the level countdown is
                    // running (levelTimer != -1) or when a level was unlocked this round.
                    boolean aaaa = false;
                    if (saa == 4) {
                        aaaa = true;
                    }
                    if (levelTimer != -1) {
                        aaaa = false;
                    }
                    if (TipCheckNew != 0) {
                        aaaa = false;
                    }
                    if (aaaa) {
                        Cursor cursor2 = null;
                        cursor2 = db.getAllDataSecret();
                        if (cursor2.getCount() != 0) {
                            {
                                // Unlocks only the first row that getAllDataSecret returns.
                                cursor2.moveToFirst();
                                long itemId = cursor2.getLong(cursor2.getColumnIndex("_id"));
                                db.changeComplU(itemId, "l");
                            }

                            if (tip != null) {
                                tip.cancel();
                            }
                            tip = Toast.makeText(game2.this, "Открыт новый Секрет Мира!\n" +
                                    "Его можно найти в разделе Теплых Слов", Toast.LENGTH_SHORT);
                            if (lng == 0) {
                                tip = Toast.makeText(game2.this, "New Secret of the World Unveiled!\n" +
                                        "It can be found in the Warm Words section", Toast.LENGTH_SHORT);
                            }
                            tipShow();
                        }
                    }
                    TipCheckNew = 0;
                }

                // Custom level 20 replaces the stage texts with strings stored as ST1 to ST9.
                // Where a string is missing, a placeholder in the current language is used. The
                // shadow and ColorWin colours are also read from settings.
                if (proGameT == 20) {
                    TextView lol2m2 = (TextView) findViewById(R.id.ComplementGoal);
                    TextView lol3m2 = (TextView) findViewById(R.id.ComplementGoalAnim);
                    if (mSettings.contains("ColorWin")) {
                        String colorM = mSettings.getString("ColorWin", "");
                        lol2m2.setTextColor(Color.parseColor(colorM));
                        lol3m2.setTextColor(Color.parseColor(colorM));
                        lol2m.setTextColor(Color.parseColor(colorM));
                        lol3m.setTextColor(Color.parseColor(colorM));
                        lol4m.setTextColor(Color.parseColor(colorM));
                        lol5m.setTextColor(Color.parseColor(colorM));
                        lol6m.setTextColor(Color.parseColor(colorM));
                    }
                    String ht = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST1")) {
                        ht = mSettings.getString("ST1", "");
                    }
                    String ht2 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht2 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST2")) {
                        ht2 = mSettings.getString("ST2", "");
                    }
                    String ht3 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht3 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST3")) {
                        ht3 = mSettings.getString("ST3", "");
                    }
                    String ht4 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht4 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST4")) {
                        ht4 = mSettings.getString("ST4", "");
                    }
                    String ht5 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht5 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST5")) {
                        ht5 = mSettings.getString("ST5", "");
                    }
                    String ht6 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht6 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST6")) {
                        ht6 = mSettings.getString("ST6", "");
                    }
                    String ht7 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht7 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST7")) {
                        ht7 = mSettings.getString("ST7", "");
                    }
                    String ht8 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht8 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST8")) {
                        ht8 = mSettings.getString("ST8", "");
                    }
                    String ht9 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht9 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST9")) {
                        ht9 = mSettings.getString("ST9", "");
                    }
                    lol2m.setText(ht);
                    if (restartL == 1) {
                        lol3m.setVisibility(View.VISIBLE);
                        lol3m.startAnimation(anim);
                        lol3m.setText(ht2);
                        lol5m.setText(ht4);
                    }
                    if (restartL == 2) {
                        lol4m.setVisibility(View.VISIBLE);
                        lol4m.startAnimation(anim);
                        lol4m.setText(ht3);
                    }
                    if (restartL == 3) {
                        lol5m.setVisibility(View.VISIBLE);
                        lol5m.startAnimation(anim);
                    }
                    if (restartL == 3) {
                        lol5m.setVisibility(View.VISIBLE);
                        lol5m.startAnimation(anim);
                    }
                    if (restartL == 4) {
                        lol5m.setVisibility(View.VISIBLE);
                        lol5m.setText(lol5m.getText() + "\n\n" + ht5);
                    }
                    if (restartL == 5) {
                        lol5m.setVisibility(View.VISIBLE);
                        lol5m.setText(lol5m.getText() + "\n" + ht6);
                    }
                    if (restartL == 6) {
                        lol5m.setVisibility(View.VISIBLE);
                        lol5m.setText(lol5m.getText() + "\n" + ht7);
                    }
                    if (restartL == 7) {
                        lol5m.setVisibility(View.VISIBLE);
                        lol5m.setText(lol5m.getText() + "\n" + ht8);
                    }
                    if (restartL == 8) {
                        lol6m.setVisibility(View.VISIBLE);
                        lol6m.setText(ht9);
                    }
                }

                if (restartL == 0) {
                    ImageView back2 = (ImageView) this.findViewById(R.id.back2);
                    Animation anim2b = AnimationUtils.loadAnimation(this, R.anim._fadein);
                    back2.startAnimation(anim2b);
                    back2.setVisibility(View.VISIBLE);
                    // Every hint still visible is faded out. ghost moves up to the last id so the
                    // per-tap fade never targets them again.
                    for (int i = ghost + 1; i < id_t; i++) {
                        TextView kk = (TextView) this.findViewById(i);
                        kk.setVisibility(View.GONE);
                        Animation opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2);
                        kk.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        kk.startAnimation(opAnim);
                        ghost = id_t - 1;
                    }
                    playerM.start();

                    // levelTimer counts down the wins still needed for the next level, and a toast
                    // shows how many remain. The Russian text switches between the forms "раза"
                    // and "раз" when exactly one win remains.
                    if (proGame > 0 & levelTimer > 0) {
                        levelTimer--;
                        if (levelTimer > 0) {
                            if (tip != null) {
                                tip.cancel();
                            }
                            tip = Toast.makeText(game2.this, "До нового уровня осталось " + levelTimer +
                                    " раза получить Благодарность - дойти до экрана победы!", Toast.LENGTH_LONG);
                            if (levelTimer == 1) {
                                tip = Toast.makeText(game2.this, "До нового уровня осталось " + levelTimer +
                                        " раз получить Благодарность - дойти до экрана победы!", Toast.LENGTH_LONG);
                            }
                            if (lng == 0) {
                                tip = Toast.makeText(game2.this, "To open a new level " + levelTimer +
                                        " more times get thanks (get to the victory screen)", Toast.LENGTH_LONG);
                                if (levelTimer == 1) {
                                    tip = Toast.makeText(game2.this, "To open a new level " + levelTimer +
                                            " more time get thanks (get to the victory screen)", Toast.LENGTH_LONG);
                                }
                            }
                            tipShow();
                        }
                    }

                    if (proGame > 0 & levelTimer == 0) {
                        TipCheckNew = 1;
                        if (tip != null) {
                            tip.cancel();
                        }
                        tip = Toast.makeText(game2.this, "Открыт новый уровень! Выйдите в меню выбора" +
                                " уровней, чтобы сыграть!", Toast.LENGTH_LONG);
                        if (lng == 0) {
                            tip = Toast.makeText(game2.this, "A new level is open! Go to the level selection menu" +
                                    " to play!", Toast.LENGTH_LONG);
                        }
                        tipShow();
                    }

                    // When the countdown hits 0, level N unlocks 10*N + 5, so level 3 gives 35.
                    // The value is saved only for levels 1 to 8.
                    boolean saveLevel = false;
                    boolean e = false;
                    if (proGameT == 1) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 15;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 2) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 25;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 3) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 35;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 4) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 45;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 5) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 55;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 6) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 65;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 7) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 75;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 8) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 85;
                        saveLevel = true;
                    }

                    SharedPreferences.Editor editor = mSettings.edit();
                    if (saveLevel) {
                        editor.putInt("LevelUnlocked", LevelUnlocked);
                        editor.commit();
                    }

                    // Setting -1 turns off further countdown until something outside this method
                    // sets it again.
                    if (levelTimer == 0) {
                        levelTimer = -1;
                    }

                    proGame = 0;
                    if (mSettings.contains("proGame")) {
                        proGame = mSettings.getInt("proGame", 0);
                    }
                    // Every win adds 3 to the stored proGame.
                    proGame += 3;
                    editor.putInt("proGame", proGame);
                    editor.commit();
                }

                // The last stage. A first-ever win before any level unlock leaves for the
                // difficulty screen; any other win resets the round.
                if (restartL > 10) {
                    boolean iwan = proGame == 3;
                    if (LevelUnlocked > 10) {
                        iwan = false;
                    }
                    if (iwan) {
                        rl.setOnTouchListener(null);
                        SharedPreferences.Editor editor = mSettings.edit();
                        editor.putInt("animationV", 33 + 80);
                        editor.commit();
                        Intent intent = new Intent(game2.this, difficulty.class);
                        startActivity(intent);

                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        int memClass = am.getMemoryClass();
                        // On devices with more than 120 MB memory class, the activity finishes
                        // with a transition. On others, the whole process exits instead.
                        if (memClass > 120) {
                            overridePendingTransition(R.anim.fadein_slow, R.anim.fadeout_slow);
                            finish();
                            System.gc();
                        } else {
                            onPause();
                            System.exit(0);
                        }
                    } else {
                        da = 0;
                        hockma = 0;
                        // Set to -1 because restartL++ just below turns it into 0 for the next
                        // round.
                        restartL = -1;
                        WordNumber = 0;
                        ImageView back2 = (ImageView) this.findViewById(R.id.back2);
                        Animation anim2b = AnimationUtils.loadAnimation(this, R.anim._fadeout);
                        back2.startAnimation(anim2b);
                        back2.setVisibility(View.INVISIBLE);
                        if (proGameT == 5) {
                            TextView he1 = (TextView) findViewById(R.id.ComplementGoal);
                            String c1 = getResources().getString(R.color.c5_t1);
                            he1.setTextColor(Color.parseColor(c1));
                            TextView he2 = (TextView) findViewById(R.id.ComplementGoalAnim);
                            he2.setTextColor(Color.parseColor(c1));
                        }
                        if (proGameT == 7) {
                            String c1 = "#ffbe33";
                            TextView he1 = (TextView) findViewById(R.id.ComplementGoal);
                            he1.setTextColor(Color.parseColor(c1));
                            TextView he2 = (TextView) findViewById(R.id.ComplementGoalAnim);
                            he2.setTextColor(Color.parseColor(c1));
                        }
                        TextView lol2m2 = (TextView) findViewById(R.id.ComplementGoal);
                        TextView lol3m2 = (TextView) findViewById(R.id.ComplementGoalAnim);
                        if (proGameT == 20) {
                            String colorM = "#FFFFFF";
                            if (mSettings.contains("ColorTop0")) {
                                colorM = mSettings.getString("ColorTop0", "");
                            }
                            lol2m2.setTextColor(Color.parseColor(colorM));
                            lol3m2.setTextColor(Color.parseColor(colorM));
                        }
                        lol2m.setVisibility(View.INVISIBLE);
                        lol2m.startAnimation(anim2);
                        lol3m.setVisibility(View.INVISIBLE);
                        lol3m.startAnimation(anim2);
                        lol4m.setVisibility(View.INVISIBLE);
                        lol4m.startAnimation(anim2);
                        lol5m.setVisibility(View.INVISIBLE);
                        lol5m.startAnimation(anim2);
                        lol6m.setVisibility(View.INVISIBLE);
                        lol6m.startAnimation(anim2);
                        lol3m2.setText(lol2m2.getText());
                        Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.anim_complement_goal);
                        lol3m2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        lol3m2.startAnimation(anim3);
                        mHelloTextView = (TextView) findViewById(R.id.ComplementGoal);
                        mHelloTextView.setText("Всё не то, чем кажется...");
                        if (lng == 0) {
                            mHelloTextView.setText("Everything is not what it seems...");
                        }

                    }
                }

                // Every win stage picks a fresh target phrase into dawa. It is cleaned the same
                // way as at the top, and level 17 replaces it with a fixed text. Scursor must not
                // be empty.
                restartL++;
                hockma = 0;
                Random random5 = new Random();
                // Определяем нужный id
                int row5 = random5.nextInt((int) Scursor.getCount());
                Scursor.moveToPosition(row5);
                // Устанавливаем (анимируем) тексты
                this.mawa = Scursor.getString(Scursor.getColumnIndex("complement"));
                //Определяем количество переносов
                testStr = mawa;
                lenOrig = testStr.length();
                repAll = mawa.replace("\n", ""); //исследуем всю строку
                lenRepAll = repAll.length();
                count13 = lenOrig - lenRepAll;
                if (count13 > 1) {
                    String str = mawa;
                    String targStr = "\n";
                    String repStr = " -> ";
                    mawa = str.replace(targStr, repStr);
                }
                if (this.mawa.indexOf(" / ") > 1) {
                    this.mawa = mawa.substring(0, mawa.indexOf(" / "));
                }
                if (proGameT == 17) {
                    mawa = "2015 2015 2015";
                }
                dawa = mawa;
            }

            // A round that ended before 1000 (any WordNumber except 0) restarts at once: the goal
            // text animates off, every hint is cleared, and a new target is picked with the same
            // cleanup.
            if (WordNumber < 1000 & WordNumber != 0) {
                da = 0;
                hockma = 0;
                restartL = 0;
                TextView lol2m2 = (TextView) findViewById(R.id.ComplementGoal);
                TextView lol3m2 = (TextView) findViewById(R.id.ComplementGoalAnim);

                lol3m2.setText(lol2m2.getText());
                Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.anim_complement_goal);
                lol3m2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                lol3m2.startAnimation(anim3);

                Animation opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2smove);
                for (int i = ghost + 1; i < id_t; i++) {
                    TextView kk = (TextView) this.findViewById(i);
                    kk.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    kk.startAnimation(opAnim);
                    kk.setVisibility(View.GONE);
                }
                ghost = id_t - 1;

                Random random5 = new Random();
                int row5 = random5.nextInt((int) Scursor.getCount());
                Scursor.moveToPosition(row5);
                mawa = Scursor.getString(Scursor.getColumnIndex("complement"));
                //Определяем количество переносов
                testStr = mawa;
                lenOrig = testStr.length();
                repAll = mawa.replace("\n", ""); //исследуем всю строку
                lenRepAll = repAll.length();
                count13 = lenOrig - lenRepAll;
                if (count13 > 1) {
                    String str = mawa;
                    String targStr = "\n";
                    String repStr = " -> ";
                    mawa = str.replace(targStr, repStr);
                }
                if (mawa.indexOf(" / ") > 1) {
                    mawa = mawa.substring(0, mawa.indexOf(" / "));
                }
                if (proGameT == 17) {
                    mawa = "2015 2015 2015";
                }
                dawa = mawa;

            }
        }


        // The last character has been revealed. The button asks for one more tap, and setting da =
        // 3 means that next tap runs the win sequence in place of a reveal.
        if (da == 2) {
            btn5.setText("Нажмите, для победы");
            if (lng == 0) {
                btn5.setText("Press to win");
            }
            da = 3;
            WordGreat++;
        }
    }

}

/*
 * Runs a shop screen where the player buys in-app items through Google Play Billing and switches
 * owned cosmetics such as cloud sets, glades, themes, heroes and cursors. Ownership and choices
 * are kept as int flags in the "mysettings" SharedPreferences. eyesOfLV reads those flags into
 * fields, builds the localized row texts and rebinds the ListView with its click handler; every
 * purchase, toggle or style change writes preferences first and then calls eyesOfLV again. Billing
 * connects asynchronously in onCreate: once setup finishes it fetches SKU details into a map that
 * launchBilling needs, and it replays owned purchases into the flags. Two Timers post work to the
 * UI thread, and onPause stops both along with the music player.
 */
package com.ixvoro.you;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements PurchasesUpdatedListener, but the BillingClient built in onCreate gets its own
 * anonymous listener. Purchase results therefore arrive there, and the class-level
 * onPurchasesUpdated body is empty.
 */
@SuppressWarnings("ALL")
public class gifts extends Activity implements PurchasesUpdatedListener {
    /**
     * Preferences file that holds every ownership, selection, sound, style and visit flag.
     * Assigned in onCreate, so no method that reads it may run before that.
     */
    private SharedPreferences mSettings;

    ListView lvTimesL;
    /**
     * Parallel arrays indexed by the Num* constants and rebuilt on each eyesOfLV call: ivGift
     * holds image resource ids, tvGift row titles, tvGiftB plain descriptions, and tvGiftD a
     * status line followed by the description.
     */
    int[] ivGift;
    String[] tvGift;
    String[] tvGiftB;
    String[] tvGiftD;

    private Timer launchTimer;
    private Timer starsTimer;
    /**
     * Counts launchTimer ticks starting from 1, so the check for 5 is met on the fifth 200 ms
     * tick, about one second after onCreate.
     */
    private int launchTicks = 1;
    /**
     * Persisted count of visits to this screen, read from and written back to "startTimesGL" by
     * the launch timer.
     */
    int startTimesGL;
    /**
     * In-memory copies of the preference flags, where 1 means unlocked or selected. eyesOfLV only
     * overwrites a field when its key exists. gift3A therefore starts at 1, which makes the
     * blue-cloud row show as in use until any cloud choice is saved.
     */
    int gift1A = 0;
    int gift2A = 0;
    int gift3A = 1;
    int gift1B = 0;
    int gift2B = 0;
    int gift1C = 0;
    int gift2C = 0;
    int gift1D = 0;
    int gift2D = 0;
    int gift3D = 0;
    /**
     * Active hero: 0 none, 1 cat, 2 first enemy, 3 second enemy. It is compared against its old
     * value in the click handler to toggle.
     */
    int giftDD = 0;
    int gift1E = 0;
    int gift2E = 0;
    int gift3E = 0;
    int gift4E = 0;
    /**
     * Active cursor: 0 none, 1 star, 2 flower, 3 first cosmo, 4 second cosmo. It toggles the same
     * way as giftDD.
     */
    int giftEE = 0;
    int giftDLC = 0;
    /**
     * Set to 1 when the device language is "ru"; 0 selects the English texts and images
     * throughout.
     */
    int lng = 0;

    // Клиент Google Billing
    private BillingClient mBillingClient;

    // Данные о продуктах, полученные от Google, по product id
    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();

    // Идентификатор конкретно взятого продукта
    private String mSkuId = "hero_enemy1";

    /**
     * Suffixes appended to the Russian titles of the cat and rocket-theme rows.
     */
    String PriceCat = "";
    String PriceRocket = "";
    /**
     * Retry marker for launchBilling. SkuInt 1 with SkuError naming a product means a purchase was
     * refused for lack of details, and querySkuDetails relaunches it when that product's details
     * arrive.
     */
    int SkuInt = 0;
    String SkuError = "";

    /**
     * Row indices into the gift arrays, all below LenN (15), which sizes those arrays. NumAds is
     * 0, which is the only row position the adapter produces.
     */
    int NumCat = 1;
    int NumAds = 0;
    int NumTheme1 = 2;
    int NumTheme2 = 3;
    int NumEnemy1 = 4;
    int NumEnemy2 = 5;
    int NumFingerStar = 6;
    int NumFingerFlow = 7;
    int NumFingerCosmo1 = 8;
    int NumFingerCosmo2 = 9;
    int NumCloud1 = 10;
    int NumCloud2 = 11;
    int NumCloud3 = 12;
    int NumBottom1 = 13;
    int NumBottom2 = 14;
    int LenN = 15;
    Toast tip;

    /**
     * BackPlayer is the looping background-music player. It is created in imageButtonSound and
     * released there, in onPause, or when sound is toggled off.
     */
    special_f music_back;
    MediaPlayer BackPlayer;
    /**
     * soundB's parity decides music on or off in imageButtonSound. styleB selects one of the
     * background drawables, indices 0 to 5.
     */
    int soundB;
    int styleB;
    /**
     * Last clicked row. The billing listener in onCreate uses it to decide which flag a successful
     * purchase unlocks, so it must be set before launchBilling is called.
     */
    int Pos = 0;
    /**
     * When 1, eyesOfLV treats every purchasable item as owned and shows the non-glitch cosmo
     * cursor. It starts at 0.
     */
    int Premium = 0;// Premium version
    /**
     * First visible row and its pixel offset. They are captured before each rebuild or pause and
     * fed back to setSelectionFromTop so the list does not jump to the top.
     */
    int scrolly = 0;
    int top = 0;
    /**
     * Becomes 1 after the first onResume, so only later resumes restore the saved scroll position.
     */
    int StartFlag = 0 ;
    /**
     * Set to 1 by onResume so that the programmatic sound-button click does not save soundB.
     * imageButtonSound clears it again after each call.
     */
    int SoundX = 0 ;
    /**
     * MoveIt counts star-timer ticks. MoveDir alternates between 0 and 1 to choose which star
     * layer animates next.
     */
    int MoveIt = 0 ;
    int MoveDir= 0 ;


    /**
     * Both play handlers open the same game2 activity without finishing this one.
     */
    public void playg1(View v) {
        Intent intent = new Intent(this, game2.class);
        startActivity(intent);
    }

    public void playg2(View v) {
        Intent intent = new Intent(this, game2.class);
        startActivity(intent);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the Calligraphy library so its font configuration applies to
        // views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // Метод для отправки запроса к Google play по списку product id
    // для получения информации о каждом продукте
    private void querySkuDetails() {
        // Билдер будет формировать сам пакет запроса для Google
        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();

        // Список строк с product id для которых будем запрашивать данные
        List<String> skuList = new ArrayList<>();
        // These product ids become keys of mSkuDetailsMap, and launchBilling looks them up with
        // the same strings. A spelling change here must be matched at every launch call, for
        // example "conent_game" for the NumAds row.
        skuList.add("hero_enemy1");
        skuList.add("hero_enemy2");
        skuList.add("hero_cat");
        skuList.add("conent_game");
        skuList.add("finger_star");
        skuList.add("finger_cosmo1");
        skuList.add("finger_cosmo2");
        skuList.add("finger_flower");
        skuList.add("theme_eye");
        skuList.add("theme_rocket");

        // Добавляем в запрос список продуктов и указываем их тип
        skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        // Метод querySkuDetailsAsync выполняет запрос по переданным в
        // объекте SkuDetailsParams данным
        mBillingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(),

                (responseCode, skuDetailsList) -> {
                    // 0 is the billing OK code. Any other code leaves the map unchanged, and no
                    // pending purchase is retried.
                    if (responseCode == 0) {
                        // skuDetailsList содержит информацию о каждом из запрашиваемых продуктов
                        for (SkuDetails skuDetails : skuDetailsList) {

                            // добавляем полученную информацию в коллекцию mSkuDetailsMap
                            mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);

                            // повторяем покупку, которая не удалась из-за отсутствия данных
                            if ((SkuError.equals(skuDetails.getSku())) & (SkuInt == 1)) {
                                // Relaunches the purchase that failed earlier for lack of details.
                                // launchBilling resets SkuInt to 0 first, so each failure triggers
                                // at most one automatic relaunch per matching result.
                                launchBilling(SkuError);
                            }
                        }

                    }
                });
    }

    // Метод создает и запускает процесс покупку определенного продукта
    public void launchBilling(String mSkuId) {
        // Clears any pending retry. A successful launch leaves it at 0, and the branch below sets
        // it back to 1 when details are missing.
        SkuInt = 0 ;


        // Details are absent when the query has not returned yet or failed, for example without a
        // network. In that case the product is remembered, a fresh query is sent, and a toast is
        // shown instead of the purchase dialog.
        if (mSkuDetailsMap.get(mSkuId) == null) {
            SkuInt = 1 ;
            SkuError = mSkuId;
            querySkuDetails();
            if (tip != null) {
                tip.cancel();
            }
            // The Russian toast is built first and replaced by the English one when lng is 0. Any
            // earlier toast is cancelled so that messages do not queue up.
            tip = Toast.makeText(this, "Ошибка! Вероятно, вы не включили интернет (необходимо для покупок)!", Toast.LENGTH_LONG);
            if (lng == 0) {
                tip = Toast.makeText(this,"Error! You probably haven’t turned on the Internet (necessary for shopping).", Toast.LENGTH_LONG);
            }
            tipShow();

        } else {
            // Создаем объект с данными для запуска процесса покупки
            // В вызов нужно передать только SkuDetails продукта
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetailsMap.get(mSkuId))
                    .build();
            // Для запуска покупки вызываем метод launchBillingFlow() и указываем
            // созданный ранее объект billingFlowParams
            mBillingClient.launchBillingFlow(gifts.this, billingFlowParams);
        }
    }

    // Метод возвращает список покупок
    private List<Purchase> queryPurchases() {
        // Создаем объект и передаем информацию о типе запроса
        // возвращаем список покупок для этого типа
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // Возвращаем список покупок из объекта purchasesResult
        return purchasesResult.getPurchasesList();
    }

    // Результаты покупок обрабатывает слушатель, заданный в onCreate
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
    }


    /**
     * Opens preferences before anything that reads them, picks the language, builds the billing
     * client and starts its connection, starts the hint animation, and schedules the one-off
     * launch timer. The list itself is first filled by eyesOfLV in onResume.
     */
    @SuppressLint("ApplySharedPref")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gifts);

        mSettings = getSharedPreferences("mysettings", MODE_PRIVATE);

        // Only the exact code "ru" switches to Russian; every other language falls back to
        // English.
        String currentLanguage = Locale.getDefault().getLanguage();
        if (currentLanguage.equals("ru")) {
            lng = 1;
        }

        if (lng == 0) {
            ((ImageView) findViewById(R.id.wins)).setBackgroundResource(R.drawable.gifts_header_e);
            Button ButtonB = findViewById(R.id.ButtonBack);
            ButtonB.setText("Go back!");
        }

        lvTimesL = findViewById(R.id.lvTimesL);

        // Создаем объект для взаимодействия с Google Billing
        mBillingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
                // Runs after a purchase dialog closes. On success with a non-null list, it unlocks
                // the flag for the row in Pos rather than reading the purchased SKU. A response of
                // 0 right after clicking the cat row, for example, writes gift1D = 1.
                if (responseCode == 0 && purchases != null) {
                    SharedPreferences.Editor editor = mSettings.edit();
                    // The Pos-to-key mapping must stay in step with the product-to-key mapping in
                    // onBillingSetupFinished, for example NumTheme1 and "theme_rocket" both map to
                    // gift1C.
                    if (Pos == NumTheme1) {
                        editor.putInt("gift1C", 1);
                        editor.commit();
                    }
                    if (Pos == NumTheme2) {
                        editor.putInt("gift2C", 1);
                        editor.commit();
                    }
                    if (Pos == NumCat) {
                        editor.putInt("gift1D", 1);
                        editor.commit();
                    }
                    if (Pos == NumEnemy1) {
                        editor.putInt("gift2D", 1);
                        editor.commit();
                    }
                    if (Pos == NumEnemy2) {
                        editor.putInt("gift3D", 1);
                        editor.commit();
                    }
                    if (Pos == NumFingerStar) {
                        editor.putInt("gift1E", 1);
                        editor.commit();
                    }
                    if (Pos == NumFingerFlow) {
                        editor.putInt("gift2E", 1);
                        editor.commit();
                    }
                    if (Pos == NumFingerCosmo1) {
                        editor.putInt("gift3E", 1);
                        editor.commit();
                    }
                    if (Pos == NumFingerCosmo2) {
                        editor.putInt("gift4E", 1);
                        editor.commit();
                    }
                    if (Pos == NumAds) {
                        editor.putInt("giftDLC", 1);
                        editor.commit();
                    }


                    // Rebuilds the rows from the newly committed flags, then restores the scroll
                    // position the click handler saved.
                    eyesOfLV();
                    lvTimesL.setSelectionFromTop(scrolly, top);

                }
            }
        }).build();

        // Данный метод запустит процесс подключения приложения к Google Billing
        // Подключение устанавливается асинхронно
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Runs once the asynchronous connection succeeds. The detail query is async, while
                // queryPurchases returns the locally cached list at once.
                if (responseCode == 0) {
                    // Отправляем запрос о стоимости и других данных о продукте
                    querySkuDetails();

                    // обработка покупок
                    List<Purchase> purchases = queryPurchases();
                    // Replays every owned in-app purchase into its preference flag, so items
                    // bought on another install or before a reinstall unlock again. Unknown SKUs
                    // are ignored.
                    for (int i = 0; i < purchases.size(); i++) {
                        String purchaseId = purchases.get(i).getSku();
                        // Actions to grant access to the user's item
                        SharedPreferences.Editor editor = mSettings.edit();
                        // Each product id maps to the same flag that the Pos branch in the
                        // purchase listener uses for its row.
                        if (TextUtils.equals("theme_rocket", purchaseId)) {
                            editor.putInt("gift1C", 1);
                            editor.commit();
                        }
                        if (TextUtils.equals("theme_eye", purchaseId)) {
                            editor.putInt("gift2C", 1);
                            editor.commit();
                        }
                        if (TextUtils.equals("hero_cat", purchaseId)) {
                            editor.putInt("gift1D", 1);
                            editor.commit();
                        }
                        if (TextUtils.equals("hero_enemy1", purchaseId)) {
                            editor.putInt("gift2D", 1);
                            editor.commit();
                        }
                        if (TextUtils.equals("hero_enemy2", purchaseId)) {
                            editor.putInt("gift3D", 1);
                            editor.commit();
                        }
                        if (TextUtils.equals("finger_star", purchaseId)) {
                            editor.putInt("gift1E", 1);
                            editor.commit();
                        }
                        if (TextUtils.equals("finger_flower", purchaseId)) {
                            editor.putInt("gift2E", 1);
                            editor.commit();
                        }
                        if (TextUtils.equals("finger_cosmo1", purchaseId)) {
                            editor.putInt("gift3E", 1);
                            editor.commit();
                        }
                        if (TextUtils.equals("finger_cosmo2", purchaseId)) {
                            editor.putInt("gift4E", 1);
                            editor.commit();
                        }
                        if (TextUtils.equals("conent_game", purchaseId)) {
                            editor.putInt("giftDLC", 1);
                            editor.commit();
                        }
                        // The list is redrawn after each purchase. With no purchases the loop body
                        // never runs and the list keeps what onResume built.
                        eyesOfLV();
                    }
                }
            }
        });

        // Placeholder values only; onResume replaces both with the saved preferences when they
        // exist.
        soundB = 0;
        styleB = 0;

        startTimesGL=0;
        ImageButton ib1 = findViewById(R.id.imageButtonQuestion);
        // Starts the frame animation defined as the question button's background. The cast relies
        // on that resource being an animation-list.
        ib1.setBackgroundResource(R.anim.qanim2002);
        AnimationDrawable questionAnimation = (AnimationDrawable) ib1.getBackground();
        questionAnimation.start();

        // Fires every 200 ms after a 200 ms delay, posting each tick to the UI thread so that
        // views and toasts are touched only there.
        launchTimer = new Timer();
        launchTimer.scheduleAtFixedRate(new TimerTask() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @SuppressLint("ApplySharedPref")
                    @Override
                    public void run() {
                        // On the fifth tick the stored visit count is read, incremented and
                        // committed synchronously. If onPause cancels the timer before then, this
                        // visit is not counted, because onResume does not restart it.
                        if (launchTicks == 5) {
                            if (mSettings.contains("startTimesGL")) {
                                startTimesGL = mSettings.getInt("startTimesGL", 0);
                            }
                            startTimesGL++;
                            SharedPreferences.Editor editor = mSettings.edit();
                            editor.putInt("startTimesGL", startTimesGL);
                            editor.commit();

                            // The introductory hint appears only on the first two counted visits,
                            // when startTimesGL is 1 or 2.
                            if (startTimesGL <= 2) {
                                if (tip != null) {
                                    tip.cancel();
                                }
                                tip = Toast.makeText(gifts.this, "Здесь вы сможете покупать и активировать разные прикольные и полезные вещицы!", Toast.LENGTH_LONG);
                                if (lng == 0) {
                                    tip = Toast.makeText(gifts.this,"Here you can buy and activate various cool and useful gizmos!", Toast.LENGTH_LONG);
                                }
                                tipShow();
                            }

                            // The timer cancels itself after its single useful tick, so the
                            // counter is incremented at most once per onCreate.
                            if (launchTimer != null) {
                                launchTimer.cancel();
                                launchTimer.purge();
                                launchTimer = null;
                            }
                        }
                        launchTicks++;
                    }
                });

            }
        }, 200, 200);


    }

    /**
     * Rebuilds the whole shop list from preferences. It reloads each flag, picks the localized
     * texts, computes each row's status line, binds a SimpleAdapter and installs a new click
     * listener. The click listener, the billing listener, onResume and imageButtonStyle all call
     * it after changing state, so it must stay repeatable.
     */
    public void eyesOfLV() {

        // Keys that are missing leave the current field value in place, so defaults such as gift3A
        // = 1 survive until a value is saved.
        if (mSettings.contains("gift1A")) {
            gift1A = mSettings.getInt("gift1A", 0);
        }
        if (mSettings.contains("gift2A")) {
            gift2A = mSettings.getInt("gift2A", 0);
        }
        if (mSettings.contains("gift3A")) {
            gift3A = mSettings.getInt("gift3A", 0);
        }
        if (mSettings.contains("gift1B")) {
            gift1B = mSettings.getInt("gift1B", 0);
        }
        if (mSettings.contains("gift2B")) {
            gift2B = mSettings.getInt("gift2B", 0);
        }
        if (mSettings.contains("gift1C")) {
            gift1C = mSettings.getInt("gift1C", 0);
        }
        if (mSettings.contains("gift2C")) {
            gift2C = mSettings.getInt("gift2C", 0);
        }
        if (mSettings.contains("gift1D")) {
            gift1D = mSettings.getInt("gift1D", 0);
        }
        if (mSettings.contains("gift2D")) {
            gift2D = mSettings.getInt("gift2D", 0);
        }
        if (mSettings.contains("gift3D")) {
            gift3D = mSettings.getInt("gift3D", 0);
        }
        if (mSettings.contains("giftDD")) {
            giftDD = mSettings.getInt("giftDD", 0);
        }
        if (mSettings.contains("gift1E")) {
            gift1E = mSettings.getInt("gift1E", 0);
        }
        if (mSettings.contains("gift2E")) {
            gift2E = mSettings.getInt("gift2E", 0);
        }
        if (mSettings.contains("gift3E")) {
            gift3E = mSettings.getInt("gift3E", 0);
        }
        if (mSettings.contains("gift4E")) {
            gift4E = mSettings.getInt("gift4E", 0);
        }
        if (mSettings.contains("giftEE")) {
            giftEE = mSettings.getInt("giftEE", 0);
        }

        if (mSettings.contains("giftDLC")) {
            giftDLC = mSettings.getInt("giftDLC", 0);
        }


        // Status prefixes: PRU means owned but not in use, PRo in use, PRoY in use and clickable
        // to switch off, and PRC not yet bought.
        String PRU = "Разблокировано! Нажмите, чтобы активировать!\nОписание: ";
        String PRo = "Крутотень ИСПОЛЬЗУЕТСЯ!\nОписание: ";
        String PRoY = "Крутотень ИСПОЛЬЗУЕТСЯ!\nНажмите, чтобы Отключить!\nОписание: ";
        String PRC = "Стоимость: 30 рублей. Нажмите, чтобы купить.\nОписание: ";
        if (lng == 0) {
            PRC = "Price: ~0.5$ (USD). Click here to show the price in your currency and buy.\nDescription: ";
            PRU = "Unlocked! Click to activate.\nDescription: ";
            PRo = "This item is now ACTIVATED!\nDescription: ";
            PRoY = "This item is now ACTIVATED!\nClick here to Disable!\nDescription: ";
        }

        // Premium only overrides the in-memory flags and never writes preferences, so turning it
        // off restores the saved state on the next rebuild.
        if (Premium == 1) {
            gift1C = 1;
            gift2C = 1;
            gift1D = 1;
            gift2D = 1;
            gift3D = 1;
            gift1E = 1;
            gift2E = 1;
            gift3E = 1;
            gift4E = 1;
            giftDLC = 1;

        }

        // The Russian texts are always built first. When lng is 0 the English block below
        // overwrites every title and replaces tvGiftB entirely.
        tvGift = new String[LenN];
        tvGift[NumCat] = "Герой: Экстра-Крутой-Котейка" + PriceCat;
        tvGift[NumAds] = "Крутой игровой набор";
        if (giftDLC == 1) {
            tvGift[NumAds] = "Крутой игровой набор";
        }
        tvGift[NumTheme1] = "Тема оформления \"Ракета\"" + PriceRocket;
        tvGift[NumTheme2] = "Тема оформления \"Взгляд\"";
        tvGift[NumEnemy1] = "Герой: АмХрумНям Враг";
        tvGift[NumEnemy2] = "Герой: ХрумНямАм Враг";
        tvGift[NumFingerStar] = "Игровой курсор 'Звездочка'";
        tvGift[NumFingerFlow] = "Игровой курсор 'Цветочек'";
        tvGift[NumFingerCosmo1] = "Игровой курсор 'Космическое Чудо Alpha'";
        tvGift[NumFingerCosmo2] = "Игровой курсор 'Космическое Чудо Beta'";
        if (Premium == 0) {
            tvGift[NumFingerCosmo2] = "Игровой курсор 'Космическое Чуд... GLITCH'";
        }
        tvGift[NumCloud1] = "Главное Меню: Фиолетовые облака";
        tvGift[NumCloud2] = "Главное Меню: Красные облака";
        tvGift[NumCloud3] = "Главное Меню: Синие облака";
        tvGift[NumBottom1] = "Главное Меню: Обычная поляна";
        tvGift[NumBottom2] = "Главное Меню: Креативная поляна";

        tvGiftB = new String[LenN];
        tvGiftB[NumCat] = "Если активировать этого хулигана, то он будет появляться во всех уровнях, радуя своим мурлыканьем!";
        tvGiftB[NumAds] = "Игровой набор включает расслабляющие игровые уровни, где необходимо медитативно двигать пальцем по экрану устройства, а в ответ будут появляться теплые слова, мудрости, ваши мечты и победы.\n\n - 7 тематических уровней с оригинальным оформлением и зверьком;\n - Редактор уровней с настройками текстов, фона и музыки;\n - Возможность выбора типа игры: с Теплыми Словами, Мудростями, Мечтами и Победами;\n - Специальный режим (и журнал!) Безумной Чепухи;\n - Классные указатели пальца для каждого уровня, выполненные в виде фруктов!";
        tvGiftB[NumTheme1] = "Абстрактная тема оформления с позитивной ракетой, устремленной к высотам жизни!";
        tvGiftB[NumTheme2] = "Таинственная тема оформления с мечтательными глазами, смотрящими в будущее!";
        tvGiftB[NumEnemy1] = "Этот товарищ переметнулся на светлую сторону силы! Если его активировать, то он будет появляться во всех уровнях, издавая необычайные звуки!";
        tvGiftB[NumEnemy2] = "Этот товарищ переметнулся на светлую сторону силы... или он шпион!? Если его активировать, то он будет появляться во всех уровнях, издавая необычайные звуки!";
        tvGiftB[NumFingerStar] = "При активации этого добра игровой курсор становится восхитительной звездочкой во всех Расслабляющих Уровнях и на старте Уровней-Испытаний!";
        tvGiftB[NumFingerFlow] = "При активации этого добра игровой курсор становится цветком во всех Расслабляющих Уровнях и на старте Уровней-Испытаний!";
        tvGiftB[NumFingerCosmo1] = "При активации этого добра игровой курсор становится космическим цветком во всех Расслабляющих Уровнях и на старте Уровней-Испытаний!";
        tvGiftB[NumFingerCosmo2] = "При активации этого добра игровой курсор становится космическим цветком во всех Расслабляющих Уровнях и на старте Уровней-Испытаний!";
        if (Premium == 0) {
            tvGiftB[NumFingerCosmo2] = "При активации этого добра игровой курсор становится космическим глюком во всех Расслабляющих Уровнях и на старте Уровней-Испытаний!";
        }
        tvGiftB[NumCloud1] = "Облака главного меню, пребывающее в боевом настроении!";
        tvGiftB[NumCloud2] = "Облака главного меню, пребывающее в мечтательном настроении!";
        tvGiftB[NumCloud3] = "Облака главного меню, пребывающее в синем настроении!";
        tvGiftB[NumBottom1] = "Стандартная поляна с надписями!";
        tvGiftB[NumBottom2] = "Альтернативная поляна минималиста!";
        // The English NumAds title changes when giftDLC is 1, while the Russian title stays the
        // same in both cases.
        if (lng == 0) {
            tvGift[NumCat] = "Hero: Extra-Cool-Kitty";
            tvGift[NumAds] = "Cool Game Bundle";
            if (giftDLC == 1) {
                tvGift[NumAds] = "Fighter against advertising";
            }
            tvGift[NumTheme1] = "Theme \"Rocket\"";
            tvGift[NumTheme2] = "Theme \"Glance\"";
            tvGift[NumEnemy1] = "Hero: AmHrumNyem Enemy";
            tvGift[NumEnemy2] = "Hero: HrumNyamAm Enemy";
            tvGift[NumFingerStar] = "Game cursor 'Star'";
            tvGift[NumFingerFlow] = "Game cursor 'Flower'";
            tvGift[NumFingerCosmo1] = "Gaming cursor 'Space Miracle Alpha'";
            tvGift[NumFingerCosmo2] = "Gaming cursor 'Space Miracle Beta'";
            if (Premium == 0) {
                tvGift[NumFingerCosmo2] = "Gaming cursor 'Space Mirac... GLITCH'";
            }
            tvGift[NumCloud1] = "Main Menu: Purple Clouds";
            tvGift[NumCloud2] = "Main Menu: Red Clouds";
            tvGift[NumCloud3] = "Main Menu: Blue Clouds";
            tvGift[NumBottom1] = "Main Menu: Standard Glade";
            tvGift[NumBottom2] = "Main Menu: Creative Glade";

            tvGiftB = new String[LenN];
            tvGiftB[NumCat] = "If you activate this bully, then he will appear at all levels as a hero, delighting with his purr!";
            tvGiftB[NumAds] = "Game Bundle includes relaxing game levels where you need to meditatively move your finger across the screen of the device, and kind words, wisdom, your dreams and victories will appear in response. \n\n- 7 thematic levels with original design and animal;\n- Level editor with text, background and music settings;\n- Ability to choose the type of game: with Warm Words, Wisdom, Dreams and Victories;\n- Special Mode (and journal!) of Crazy Nonsense;\n- Cool fruit-shaped finger pointers for each level!";
            tvGiftB[NumTheme1] = "Abstract design theme with a positive rocket, aimed at the heights of life!";
            tvGiftB[NumTheme2] = "A mysterious design theme with dreamy eyes looking to the future!";
            tvGiftB[NumEnemy1] = "This comrade went over to the bright side of the force! If you activate him, he will appear at all levels, making extraordinary sounds!";
            tvGiftB[NumEnemy2] = "This comrade went over to the bright side of the force... or is he a spy!? If you activate him, he will appear at all levels, making extraordinary sounds!";
            tvGiftB[NumFingerStar] = "When this stuff is activated, the game cursor turns into a delightful star in all Relaxing Levels and at the start of Challenge Levels!";
            tvGiftB[NumFingerFlow] = "When this stuff is activated, the game cursor turns into a flower in all Relaxing Levels and at the start of Challenge Levels!";
            tvGiftB[NumFingerCosmo1] = "When this stuff is activated, the game cursor turns into a cosmic flower in all Relaxing Levels and at the start of Challenge Levels!";
            tvGiftB[NumFingerCosmo2] = "When this stuff is activated, the game cursor turns into a space miracle in all Relaxing Levels and at the start of Challenge Levels!";
            if (Premium == 0) {
                tvGiftB[NumFingerCosmo2] = "When this stuff is activated, the game cursor turns into a space GLITCH in all Relaxing Levels and at the start of Challenge Levels!";
            }
            tvGiftB[NumCloud1] = "Clouds of the main menu, in a fighting mood!";
            tvGiftB[NumCloud2] = "Clouds of the main menu, in a dreamy mood!";
            tvGiftB[NumCloud3] = "Clouds of the main menu, in a blue mood!";
            tvGiftB[NumBottom1] = "Standard glade with inscriptions!";
            tvGiftB[NumBottom2] = "Alternative glade of a minimalist!";
        }

        // Every row starts with the purchase prefix PRC. The cloud and glade entries are replaced
        // below whenever their flags are 0 or 1.
        tvGiftD = new String[LenN];
        tvGiftD[NumCat] = PRC + tvGiftB[NumCat];
        tvGiftD[NumAds] = PRC + tvGiftB[NumAds];
        tvGiftD[NumTheme1] = PRC + tvGiftB[NumTheme1];
        tvGiftD[NumTheme2] = PRC + tvGiftB[NumTheme2];
        tvGiftD[NumEnemy1] = PRC + tvGiftB[NumEnemy1];
        tvGiftD[NumEnemy2] = PRC + tvGiftB[NumEnemy2];
        tvGiftD[NumFingerStar] = PRC + tvGiftB[NumFingerStar];
        tvGiftD[NumFingerFlow] = PRC + tvGiftB[NumFingerFlow];
        tvGiftD[NumFingerCosmo1] = PRC + tvGiftB[NumFingerCosmo1];
        tvGiftD[NumFingerCosmo2] = PRC + tvGiftB[NumFingerCosmo2];
        tvGiftD[NumCloud1] = PRC + tvGiftD[NumCloud1];
        tvGiftD[NumCloud2] = PRC + tvGiftD[NumCloud2];
        tvGiftD[NumCloud3] = PRC + tvGiftD[NumCloud3];
        tvGiftD[NumBottom1] = PRC + tvGiftD[NumBottom1];
        tvGiftD[NumBottom2] = PRC + tvGiftD[NumBottom2];

        // Cloud and glade rows reuse grass drawables, and the standard glade gets an
        // English-labelled image when lng is 0.
        ivGift = new int[LenN];
        ivGift[NumCat] = R.drawable.catx2;
        ivGift[NumAds] = R.drawable.arcade_start;
        ivGift[NumTheme1] = R.drawable.background_preview1;
        ivGift[NumTheme2] = R.drawable.background_preview2;
        ivGift[NumEnemy1] = R.drawable.c_1enemy1;
        ivGift[NumEnemy2] = R.drawable.c_2enemy1;
        ivGift[NumFingerStar] = R.drawable.finger_0star;
        ivGift[NumFingerFlow] = R.drawable.finger_0flower;
        ivGift[NumFingerCosmo1] = R.drawable.finger_0cosmo1;
        ivGift[NumFingerCosmo2] = R.drawable.finger_0cosmo2;
        if (Premium == 0) {
            ivGift[NumFingerCosmo2] = R.drawable.finger_0cosmo_g;
        }
        ivGift[NumCloud1] = R.drawable.grass_a1;
        ivGift[NumCloud2] = R.drawable.grass_b1;
        ivGift[NumCloud3] = R.drawable.grass_c1;
        ivGift[NumBottom1] = R.drawable.grass_0a1;
        if (lng == 0) {
            ivGift[NumBottom1] = R.drawable.grass_0a1e;
        }
        ivGift[NumBottom2] = R.drawable.grass_0b1;

        // The three cloud rows are exclusive choices, and each shows in use or available according
        // to its own flag.
        if (gift1A == 0) {
            tvGiftD[NumCloud1] = PRU + tvGiftB[NumCloud1];
        }
        // & binds tighter than |, so this reads gift1A == 1 or (gift2A == 0 and gift3A == 0). With
        // all three flags at 0, purple clouds show as in use.
        if ((gift1A == 1) | (gift2A == 0) & (gift3A == 0)) {
            tvGiftD[NumCloud1] = PRo + tvGiftB[NumCloud1];
        }
        if (gift2A == 0) {
            tvGiftD[NumCloud2] = PRU + tvGiftB[NumCloud2];

        }
        if (gift2A == 1) {
            tvGiftD[NumCloud2] = PRo + tvGiftB[NumCloud2];
        }
        if (gift3A == 0) {
            tvGiftD[NumCloud3] = PRU + tvGiftB[NumCloud3];
        }
        if (gift3A == 1) {
            tvGiftD[NumCloud3] = PRo + tvGiftB[NumCloud3];
        }
        // Включено: Стандартная поляна
        if (gift1B == 0) {
            tvGiftD[NumBottom1] = PRU + tvGiftB[NumBottom1];
        }
        // The standard glade shows as in use when selected or when the creative glade is not. With
        // both flags at 0, the standard glade is the one marked active.
        if ((gift1B == 1) | (gift2B == 0)) {
            tvGiftD[NumBottom1] = PRo + tvGiftB[NumBottom1];
        }
        if (gift2B == 0) {
            tvGiftD[NumBottom2] = PRU + tvGiftB[NumBottom2];
        }
        if (gift2B == 1) {
            tvGiftD[NumBottom2] = PRo + tvGiftB[NumBottom2];
        }

        // The bundle row has no "unlocked" state: once owned it is shown as in use.
        if (giftDLC == 1) {
            tvGiftD[NumAds] = PRo + tvGiftB[NumAds];
        }

        // An owned theme shows as unlocked. It shows as in use only while styleB equals 3 for the
        // rocket theme or 4 for the eye theme, the same values imageButtonStyle gates on
        // ownership.
        if (gift1C == 1) {
            tvGiftD[NumTheme1] = PRU + tvGiftB[NumTheme1];
        }
        if (styleB == 3) {
            tvGiftD[NumTheme1] = PRo + tvGiftB[NumTheme1];
        }
        if (gift2C == 1) {
            tvGiftD[NumTheme2] = PRU + tvGiftB[NumTheme2];
        }
        if (styleB == 4) {
            tvGiftD[NumTheme2] = PRo + tvGiftB[NumTheme2];
        }
        // Each hero first gets the unlocked prefix if owned, then the switch-off prefix if giftDD
        // names it. The second check must come after the first, so an active hero ends with PRoY.
        if (gift1D == 1) {
            tvGiftD[NumCat] = PRU + tvGiftB[NumCat];
        }
        if (giftDD == 1) {
            tvGiftD[NumCat] = PRoY + tvGiftB[NumCat];
        }
        if (gift2D == 1) {
            tvGiftD[NumEnemy1] = PRU + tvGiftB[NumEnemy1];
        }
        if (giftDD == 2) {
            tvGiftD[NumEnemy1] = PRoY + tvGiftB[NumEnemy1];
        }
        if (gift3D == 1) {
            tvGiftD[NumEnemy2] = PRU + tvGiftB[NumEnemy2];
        }
        if (giftDD == 3) {
            tvGiftD[NumEnemy2] = PRoY + tvGiftB[NumEnemy2];
        }
        // Cursors follow the same two-step order as the heroes, keyed by the value of giftEE.
        if (gift1E == 1) {
            tvGiftD[NumFingerStar] = PRU + tvGiftB[NumFingerStar];
        }
        if (giftEE == 1) {
            tvGiftD[NumFingerStar] = PRoY + tvGiftB[NumFingerStar];
        }
        if (gift2E == 1) {
            tvGiftD[NumFingerFlow] = PRU + tvGiftB[NumFingerFlow];
        }
        if (giftEE == 2) {
            tvGiftD[NumFingerFlow] = PRoY + tvGiftB[NumFingerFlow];
        }
        if (gift3E == 1) {
            tvGiftD[NumFingerCosmo1] = PRU + tvGiftB[NumFingerCosmo1];
        }
        if (giftEE == 3) {
            tvGiftD[NumFingerCosmo1] = PRoY + tvGiftB[NumFingerCosmo1];
        }
        if (gift4E == 1) {
            tvGiftD[NumFingerCosmo2] = PRU + tvGiftB[NumFingerCosmo2];
        }
        if (giftEE == 4) {
            tvGiftD[NumFingerCosmo2] = PRoY + tvGiftB[NumFingerCosmo2];
        }


        // массив данных
        ArrayList<Map<String, Object>> data = new ArrayList<>();

        // The adapter gets a single row built from the NumAds entries, so clicks arrive with
        // position 0.
        Map<String, Object> m1A = new HashMap<>();
        m1A.put("tvGift", tvGift[NumAds]);
        m1A.put("tvGiftD", tvGiftD[NumAds]);
        m1A.put("ivGift", Integer.toString(ivGift[NumAds]));
        data.add(m1A);

        // массив названий атрибутов, из которых берутся данные
        String[] from = {"ivGift", "tvGift", "tvGiftD"};
        // массив ID View-компонентов, в которые пойдут данные
        int[] to = {R.id.ivGift, R.id.tvGift, R.id.tvGiftD};
        // создаем адаптер
        SimpleAdapter sAdapter = new SimpleAdapter(this, data, R.layout.items_gifts, from, to);
        // определяем список и присваиваем ему адаптер
        lvTimesL.setAdapter(sAdapter);

        // прикрепляем обработчик
        lvTimesL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A new listener is attached on every rebuild. It saves scroll state, records Pos,
            // commits preference changes or starts billing, and then rebuilds the list.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // запоминаем положение прокрутки списка
                scrolly = lvTimesL.getFirstVisiblePosition();
                View v =lvTimesL.getChildAt(0);
                // The offset is the first child's top minus the list padding, for example −40 when
                // the row is scrolled 40 px up. It is 0 when the list has no children.
                top = (v==null)?0:(v.getTop() - lvTimesL.getPaddingTop());

                // Recorded before any launchBilling call so that the asynchronous purchase
                // listener credits the clicked row.
                Pos = position;
                SharedPreferences.Editor editor = mSettings.edit();

                // Selecting one cloud set writes 1 to its flag and 0 to the other two, keeping
                // exactly one selected.
                if (position == NumCloud1) {
                    editor.putInt("gift1A", 1);
                    editor.commit();
                    editor.putInt("gift2A", 0);
                    editor.commit();
                    editor.putInt("gift3A", 0);
                    editor.commit();

                }
                if (position == NumCloud2) {
                    editor.putInt("gift1A", 0);
                    editor.commit();
                    editor.putInt("gift2A", 1);
                    editor.commit();
                    editor.putInt("gift3A", 0);
                    editor.commit();
                }
                if (position == NumCloud3) {
                    editor.putInt("gift1A", 0);
                    editor.commit();
                    editor.putInt("gift2A", 0);
                    editor.commit();
                    editor.putInt("gift3A", 1);
                    editor.commit();
                }


                // The two glades are mutually exclusive in the same way as the clouds.
                if (position == NumBottom1) {
                    editor.putInt("gift1B", 1);
                    editor.commit();
                    editor.putInt("gift2B", 0);
                    editor.commit();
                }
                if (position == NumBottom2) {
                    editor.putInt("gift1B", 0);
                    editor.commit();
                    editor.putInt("gift2B", 1);
                    editor.commit();
                }

                // The bundle can only be bought. Once giftDLC is 1 a click does nothing but
                // redraw.
                if (position == NumAds) {
                    if (giftDLC == 0) {
                        String goodPu = "conent_game";
                        launchBilling(goodPu);
                    }

                }
                // An unowned theme starts its purchase. An owned one sets styleB one below the
                // value eyesOfLV treats as that theme's active style, 2 for the rocket row or 3
                // for the eye row, and then simulates a click on the header view.
                if (position == NumTheme1) {
                    if (gift1C == 0) {
                        String goodPu = "theme_rocket";
                        launchBilling(goodPu);
                        // Передается product id для конкретного продукта, чьи данные вы хотите получить
                    } else {
                        styleB = 2;
                        findViewById(R.id.wins).performClick();
                    }
                }
                if (position == NumTheme2) {
                    if (gift2C == 0) {
                        String goodPu = "theme_eye";
                        launchBilling(goodPu);
                        // Передается product id для конкретного продукта, чьи данные вы хотите получить
                    } else {
                        styleB = 3;
                        findViewById(R.id.wins).performClick();
                    }
                }
                if (position == NumCat) {
                    if (gift1D == 0) {
                        String goodPu = "hero_cat";
                        launchBilling(goodPu);
                        // Передается product id для конкретного продукта, чьи данные вы хотите получить
                    } else {
                        // giftDD is not changed by putInt, so exactly one branch runs: if the cat
                        // was active (1) it writes 0, otherwise it writes 1. For example, giftDD 2
                        // writes 1, which swaps the active hero to the cat.
                        if (giftDD != 1) {
                            editor.putInt("giftDD", 1);
                            editor.commit();
                        }
                        if (giftDD == 1) {
                            editor.putInt("giftDD", 0);
                            editor.commit();
                        }

                    }

                }
                if (position == NumEnemy1) {
                    if (gift2D == 0) {
                        String goodPu = "hero_enemy1";
                        launchBilling(goodPu);
                        // Передается product id для конкретного продукта, чьи данные вы хотите получить
                    } else {
                        if (giftDD != 2) {
                            editor.putInt("giftDD", 2);
                            editor.commit();
                        }
                        if (giftDD == 2) {
                            editor.putInt("giftDD", 0);
                            editor.commit();
                        }

                    }

                }
                if (position == NumEnemy2) {
                    if (gift3D == 0) {
                        String goodPu = "hero_enemy2";
                        launchBilling(goodPu);
                        // Передается product id для конкретного продукта, чьи данные вы хотите получить
                    } else {
                        if (giftDD != 3) {
                            editor.putInt("giftDD", 3);
                            editor.commit();
                        }
                        if (giftDD == 3) {
                            editor.putInt("giftDD", 0);
                            editor.commit();
                        }

                    }

                }
                // Cursor toggling uses the same pattern on giftEE: clicking the active cursor
                // writes 0, and clicking another owned cursor writes its own number.
                if (position == NumFingerStar) {
                    if (gift1E == 0) {
                        String goodPu = "finger_star";
                        launchBilling(goodPu);
                        // Передается product id для конкретного продукта, чьи данные вы хотите получить
                    } else {
                        if (giftEE != 1) {
                            editor.putInt("giftEE", 1);
                            editor.commit();
                        }
                        if (giftEE == 1) {
                            editor.putInt("giftEE", 0);
                            editor.commit();
                        }

                    }

                }
                if (position == NumFingerFlow) {
                    if (gift2E == 0) {
                        String goodPu = "finger_flower";
                        launchBilling(goodPu);
                        // Передается product id для конкретного продукта, чьи данные вы хотите получить
                    } else {
                        if (giftEE != 2) {
                            editor.putInt("giftEE", 2);
                            editor.commit();
                        }
                        if (giftEE == 2) {
                            editor.putInt("giftEE", 0);
                            editor.commit();
                        }

                    }

                }
                if (position == NumFingerCosmo1) {
                    if (gift3E == 0) {
                        String goodPu = "finger_cosmo1";
                        launchBilling(goodPu);
                        // Передается product id для конкретного продукта, чьи данные вы хотите получить
                    } else {
                        if (giftEE != 3) {
                            editor.putInt("giftEE", 3);
                            editor.commit();
                        }
                        if (giftEE == 3) {
                            editor.putInt("giftEE", 0);
                            editor.commit();
                        }

                    }

                }
                if (position == NumFingerCosmo2) {
                    if (gift4E == 0) {
                        String goodPu = "finger_cosmo2";
                        launchBilling(goodPu);
                        // Передается product id для конкретного продукта, чьи данные вы хотите получить
                    } else {
                        if (giftEE != 4) {
                            editor.putInt("giftEE", 4);
                            editor.commit();
                        }
                        if (giftEE == 4) {
                            editor.putInt("giftEE", 0);
                            editor.commit();
                        }

                    }

                }

                // The rebuild reloads the just-committed flags; restoring scroll afterwards keeps
                // the clicked row in place.
                eyesOfLV();
                lvTimesL.setSelectionFromTop(scrolly, top);
            }
        });
    }


    /**
     * Saves the scroll position, dismisses any toast, releases the music player and cancels both
     * timers. onResume restarts the music and stars but not the launch timer.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Captured here so that the next onResume can restore it, once StartFlag is 1.
        scrolly = lvTimesL.getFirstVisiblePosition();
        View v =lvTimesL.getChildAt(0);
        top = (v==null)?0:(v.getTop() - lvTimesL.getPaddingTop());

        if (tip != null) {
            tip.cancel();
        }

        if (BackPlayer != null) {
            BackPlayer.reset();
            BackPlayer.release();
            BackPlayer = null;
        }
        if (launchTimer != null) {
            launchTimer.cancel();
            launchTimer.purge();
            launchTimer = null;
        }
        if (starsTimer != null) {
            starsTimer.cancel();
            starsTimer = null;
        }
    }

    /**
     * Sets the star images, restarts their timer, applies the saved background style, restores
     * music through a simulated sound-button click, rebuilds the list, and restores scroll on
     * later resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ImageView starsMove=(ImageView) findViewById(R.id.starsEPmove);
        ImageView starsMoveU=(ImageView) findViewById(R.id.starsEPmoveU);

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Devices whose per-app memory class is above 60 MB get the stars_e3 image for both star
        // layers.
        int MemoryValue = activityManager.getMemoryClass();
        if (MemoryValue >60) {
            starsMove.setImageResource(R.drawable.stars_e3);
            starsMoveU.setImageResource(R.drawable.stars_e3);
        }
        // включить аппаратное ускорение
        starsMove.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        starsMoveU.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // onPause cancels this timer, so each pause and resume pair leaves only one star timer
        // running.
        startStarsTimer();

        if (mSettings.contains("styleB")) {
            styleB = mSettings.getInt("styleB", 0);
        }

        RelativeLayout r = (RelativeLayout) findViewById(R.id.wins_layout);
        if (styleB == 0) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt);
        }
        if (styleB == 1) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt1);
        }
        if (styleB == 2) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt2);
        }
        if (styleB == 3) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt3);
        }
        if (styleB == 4) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt4);
        }
        if (styleB == 5) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt5);
        }

        // soundB is incremented here and again inside imageButtonSound when the click reaches it,
        // so the saved parity is flipped before the button reads it. For example, saved 4 becomes
        // 5 (odd), music plays, and the field ends at 6 without being saved.
        if (mSettings.contains("soundB")) {
            soundB = mSettings.getInt("soundB", 0);

        }
        soundB++;
        SoundX = 1 ;
        ImageButton ButtonSound = findViewById(R.id.imageButtonSound);
        ButtonSound.setSoundEffectsEnabled(false);
        ButtonSound.performClick();
        ButtonSound.setSoundEffectsEnabled(true);

        // Builds the list for the first time after onCreate, and refreshes it after returning from
        // another screen.
        eyesOfLV();

        // The first resume follows onCreate and has nothing to restore, so only later resumes use
        // the saved scroll position.
        if (StartFlag == 1) {
            lvTimesL.setSelectionFromTop(scrolly, top);
        }
        StartFlag = 1;
    }

    /**
     * Centers the text of the current toast if its standard message view is found, then shows it.
     * tip must already be assigned.
     */
    public void tipShow() {
        TextView v = tip.getView().findViewById(android.R.id.message);
        if (v != null) v.setGravity(Gravity.CENTER);
        tip.show();
    }

    /**
     * Shows the same localized hint as the first-visit timer, cancelling any toast already on
     * screen.
     */
    public void imageButtonQuestion(View v) {
        if (tip != null) {
            tip.cancel();
        }
        tip = Toast.makeText(this, "Здесь вы сможете покупать и активировать разные прикольные и полезные вещицы!", Toast.LENGTH_LONG);
        if (lng == 0) {
            tip = Toast.makeText(this,"Here you can buy and activate various cool and useful gizmos!", Toast.LENGTH_LONG);
        }
        tipShow();
    }

    /**
     * Even soundB stops and frees the player and shows the off icon. Odd soundB creates a new
     * looping player at 0.81 volume and shows the on icon. The counter is then advanced so the
     * next press flips the state.
     */
    public void imageButtonSound(View v) {
        ImageButton ButtonSound = findViewById(R.id.imageButtonSound);
        if ((soundB % 2) == 0) {

            if (BackPlayer != null) {
                BackPlayer.reset();
                BackPlayer.release();
                BackPlayer = null;
            }

            ButtonSound.setBackgroundResource(R.drawable.soundo);
        }
        if ((soundB % 2) == 1) {

            if (BackPlayer != null) {
                BackPlayer.release();
            }
            // special_f.music_random1() runs before special_f.special_m1 is read as the raw
            // resource to play.
            special_f.music_random1();
            BackPlayer = MediaPlayer.create(this, special_f.special_m1);
            BackPlayer.setLooping(true);
            BackPlayer.setVolume(0.81f, 0.81f);
            BackPlayer.start();
            ButtonSound.setBackgroundResource(R.drawable.sound);
        }

        soundB++;
        // Only user presses persist soundB. The call triggered from onResume has SoundX set to 1
        // and skips the save.
        if (SoundX == 0 ) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt("soundB", soundB);
            editor.commit();
        }
        SoundX = 0 ;
    }


    /**
     * Ticks every 100 ms after a 100 ms delay, and each tick is posted to the UI thread before
     * touching views.
     */
    public void startStarsTimer() {
        starsTimer = new Timer();
        starsTimer.scheduleAtFixedRate(new TimerTask() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @SuppressLint("ApplySharedPref")
                    @Override
                    public void run() {
                        // каждые 50 тиков по очереди запускаем анимацию одного из слоёв звёзд
                        MoveIt = MoveIt + 1;
                        // Animates on the first tick and then every 50 ticks, about every five
                        // seconds.
                        if ((MoveIt % 50 == 0) | (MoveIt == 1)) {
                            ImageView starsMove=(ImageView) findViewById(R.id.starsEPmove);
                            ImageView starsMoveU=(ImageView) findViewById(R.id.starsEPmoveU);
                            Animation animation1 = AnimationUtils.loadAnimation(gifts.this, R.anim.anim_game2_move_ur1);
                            Animation animation2 = AnimationUtils.loadAnimation(gifts.this, R.anim.anim_game2_move_ur2);
                            // MoveDir flips between 1 and 0, so the first trigger animates
                            // starsMoveU and the next animates starsMove, alternating after that.
                            MoveDir++ ;
                            if (MoveDir ==2 ) {MoveDir=0; }
                            if (MoveDir== 0) {starsMove.startAnimation(animation1);}
                            if (MoveDir== 1) {starsMoveU.startAnimation(animation2);}
                        }
                    }
                });
            }
        }, 100, 100);
    }

    /**
     * Advances the background style and skips styles whose theme is not owned. It then applies the
     * drawable, rebuilds the list to update the theme rows, and saves styleB.
     */
    public void imageButtonStyle(View v) {
        RelativeLayout r = (RelativeLayout) findViewById(R.id.wins_layout);
        styleB++;

        if (mSettings.contains("gift1C")) {
            gift1C = mSettings.getInt("gift1C", 0);
        }
        if (mSettings.contains("gift2C")) {
            gift2C = mSettings.getInt("gift2C", 0);
        }
        // Style 3 needs gift1C and style 4 needs gift2C. With neither owned, styleB 2 becomes 3,
        // then 4, then 5, and the wrap below sets it to 0.
        if ((gift1C == 0) & (styleB == 3)) {
            styleB = 4;
        }
        if ((gift2C == 0) & (styleB == 4)) {
            styleB = 5;
        }

        // Values above 4 wrap to 0, so a press starting anywhere from 0 to 4 leaves styleB in that
        // same range.
        if (styleB > 4) {
            styleB = 0;
        }

        if (styleB == 0) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt);
        }
        if (styleB == 1) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt1);
        }
        if (styleB == 2) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt2);
        }
        if (styleB == 3) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt3);
        }
        if (styleB == 4) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt4);
        }
        if (styleB == 5) {
            r.setBackgroundResource(R.drawable.backgroundelowres_alt5);
        }

        // Scroll position is captured before the rebuild because setAdapter inside eyesOfLV resets
        // the list.
        scrolly = lvTimesL.getFirstVisiblePosition();
        View v1 =lvTimesL.getChildAt(0);
        top = (v1==null)?0:(v1.getTop() - lvTimesL.getPaddingTop());

        eyesOfLV();

        lvTimesL.setSelectionFromTop(scrolly, top);


        // Committed synchronously so that onResume and other screens reading "styleB" see the new
        // value.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("styleB", styleB);
        editor.commit();
    }



    @SuppressLint("ApplySharedPref")
    public void onButtonBack(View v) {

        onBackPressed();
    }


    /**
     * Returns to game2l when the stored proGameT equals 789, otherwise to MainActivity. It is also
     * reached through onButtonBack.
     */
    @Override
    public void onBackPressed() {
        int proGameT = 0;
        if (mSettings.contains("proGameT")) {
            proGameT = mSettings.getInt("proGameT", 0);
        }

        Intent intent = new Intent(this, MainActivity.class);
        if (proGameT == 789) {intent = new Intent(this,  game2l.class);}

        this.startActivity(intent);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int MemoryValue = activityManager.getMemoryClass();
        // Devices with more than 60 MB per-app memory fade out and finish this activity. Others
        // run the onPause cleanup and then end the process with System.exit(0) right after
        // starting the next activity.
        if (MemoryValue > 60) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        } else {
            onPause();
            System.exit(0);

        }
    }

}

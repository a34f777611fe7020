/*
 * Exercises the school payment code screen, with the payment service singleton swapped by
 * reflection. Opening without saved tokens asks for authorization; accepting stores the user's
 * tokens and keys and shows a QR code, which is decoded with a barcode reader. Saved tokens skip
 * the question, an expired access token is refreshed, and a revoked or fully expired one asks
 * again. Tapping the code renews it, and polling either changes nothing or, once the service
 * answers paid, opens the result screen; polling stops while paused. The logout keys, both data
 * shapes of the result screen and the RSA keys are also checked.
 */
package com.neusoft.dongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.phone.inside.api.model.universalcode.UniCodeGenModel;
import com.alipay.android.phone.inside.api.model.universalcode.UniCodePollModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.example.virtual_card.utils.RSAUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.neusoft.dongda.model.entity.AlipaySuccessInsideData;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.view.activity.QRPaySuccessActiity;
import com.neusoft.dongda.view.activity.SchoolCardActivity;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11: the school payment code, its authorization and tokens, renewal and payment polling. */
@RunWith(RobolectricTestRunner.class)
public class SchoolCardTest {

    private static final String USER = "20240001";
    private final Context app = RuntimeEnvironment.getApplication();

    /** The payment service answering "paid" to polling: a test-only switch of the stand-in. */
    static class PaidService extends InsideOperationService {
        /**
         * Every poll answers UniversalCode_8000 with sdkBizData holding the amount, shop, type,
         * time and a guideAction whose tradeNO the result screen shows.
         */
        @Override
        protected OperationResult poll(UniCodePollModel model) {
            return new OperationResult("UniversalCode_8000", "paid",
                    "{\"sdkBizData\":\"{\\\"realAmount\\\":\\\"8.00\\\",\\\"shopName\\\":\\\"二食堂\\\","
                            + "\\\"type\\\":\\\"余额\\\",\\\"paySuccessDate\\\":\\\"2026-12-17 12:00:00\\\","
                            + "\\\"guideAction\\\":\\\"pay?tradeNO=2026121700001\\\"}\"}");
        }
    }

    /** The payment service refusing to generate a code, with the given answer. */
    static class RefusingService extends InsideOperationService {
        /**
         * Result code returned by every generate call; tests use UniversalCode_7003 to make the
         * screen ask for authorization again and UniversalCode_7002 to get a toast.
         */
        private final String code;

        RefusingService(String code) {
            this.code = code;
        }

        @Override
        protected OperationResult generate(UniCodeGenModel model) {
            return new OperationResult(code, "refused", "{}");
        }
    }

    /** Code generation waits until the test releases it; from then on polling answers paid. */
    static class SlowService extends PaidService {
        /**
         * Counted down once by the test; until then generate blocks and polling answers not paid.
         */
        final CountDownLatch release = new CountDownLatch(1);

        @Override
        protected OperationResult generate(UniCodeGenModel model) throws JSONException {
            try {
                // Blocks the thread generating the code, so the test can pause the activity while
                // generation is still in flight.
                release.await();
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked because this generate declares only
                // JSONException.
                throw new IllegalStateException(e);
            }
            return super.generate(model);
        }

        @Override
        protected OperationResult poll(UniCodePollModel model) {
            // While the latch is still up, polls answer UniversalCode_8008 not paid; after release
            // they answer as PaidService does.
            return release.getCount() > 0 ? new OperationResult("UniversalCode_8008", "not paid", "{}") : super.poll(model);
        }
    }

    /**
     * Writes the private static sInstance field of the service class by reflection; null clears
     * it, as the method run after each test does.
     */
    private static void service(InsideOperationService service) throws Exception {
        Field instance = InsideOperationService.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, service);
    }

    @Before
    public void loggedIn() throws Exception {
        Host.loggedIn(USER, "neu@2024");
        PreferenceUtil.putString(app, "USER_NAME", "张明");
    }

    @After
    public void unpaid() throws Exception {
        service(null);
    }

    /**
     * Kept in a field so tests can pause, resume, destroy or send new intents to the screen opened
     * last.
     */
    private ActivityController<SchoolCardActivity> controller;

    private SchoolCardActivity open() {
        controller = Robolectric.buildActivity(SchoolCardActivity.class).setup();
        return controller.get();
    }

    private static Dialog authDialog() {
        // Scans all shown dialogs for one that is still showing the authorization question, since
        // other dialogs may have been shown after it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_message) != null && "校园码未授权，确定是否授权？".equals(
                    ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    private static Bitmap qr(SchoolCardActivity card) {
        ImageView image = (ImageView) card.findViewById(R.id.imgQRCode);
        // Null until the screen sets a drawable; after that the drawable is cast to
        // BitmapDrawable.
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the ARGB pixels row by row with a stride equal to the width, so the reader sees
        // the whole bitmap.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private SchoolCardActivity authorized() throws Exception {
        SchoolCardActivity card = open();
        Host.until("the authorization question", () -> authDialog() != null);
        // The neutral button accepts the authorization; the negative one, used below, cancels it.
        authDialog().findViewById(R.id.dialog_neutral).performClick();
        Host.until("the code", () -> qr(card) != null);
        return card;
    }

    private void saveTokens(long accessLeft, long refreshLeft) {
        PreferenceUtil.putString(app, USER + "_alipay_school_code", "2088SCHOOL0001");
        PreferenceUtil.putString(app, USER + "_institution_type", "SCHOOL");
        PreferenceUtil.putString(app, USER + "_alipay_uid", "2088" + USER);
        PreferenceUtil.putString(app, USER + "_access_token", "AT-saved");
        PreferenceUtil.putString(app, USER + "_refresh_token", "RT-unknown");
        // The fetch time is one second ago and the lifetimes are in milliseconds, so 7200000
        // leaves two hours and 1 is already expired.
        PreferenceUtil.putString(app, USER + "_get_access_token_time", String.valueOf(System.currentTimeMillis() - 1000));
        PreferenceUtil.putString(app, USER + "_access_token_time", String.valueOf(accessLeft));
        PreferenceUtil.putString(app, USER + "_refresh_token_time", String.valueOf(refreshLeft));
    }

    @Test
    public void firstUseAuthorizesThenShowsTheCode() throws Exception {
        SchoolCardActivity card = authorized();
        // The decoded code starts with the school code, institution type and user ID joined by
        // colons, followed by a part that varies.
        assertTrue(decode(qr(card)).startsWith("2088SCHOOL0001:SCHOOL:2088" + USER + ":"));
        assertTrue(PreferenceUtil.getString(app, USER + "_access_token", "").startsWith("AT-"));
        // The stored access token lifetime after authorization is 7200000 ms.
        assertEquals("7200000", PreferenceUtil.getString(app, USER + "_access_token_time", ""));
        assertEquals("2088" + USER, PreferenceUtil.getString(app, USER + "_alipay_uid", ""));
    }

    @Test
    public void cancellingTheAuthorizationOnlyHidesTheLoading() throws Exception {
        SchoolCardActivity card = open();
        Host.until("the authorization question", () -> authDialog() != null);
        authDialog().findViewById(R.id.dialog_negative).performClick();
        assertNull(authDialog());
        assertFalse(card.isFinishing());
        assertNull(qr(card));
        assertNull(PreferenceUtil.getString(app, USER + "_access_token"));
    }

    @Test
    public void validSavedTokensShowTheCodeStraightAway() throws Exception {
        saveTokens(7200000, 2592000000L);
        SchoolCardActivity card = open();
        Host.until("the code", () -> qr(card) != null);
        assertNull(authDialog());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedFirstAndARevokedOneAsksAgain() throws Exception {
        authorized();
        String oldToken = PreferenceUtil.getString(app, USER + "_access_token", "");
        // The first screen is torn down before its access token time is set to 1, so the next open
        // sees an expired access token but a valid refresh token.
        controller.pause().stop().destroy();
        PreferenceUtil.putString(app, USER + "_access_token_time", "1");
        SchoolCardActivity card = open();
        Host.until("the new token", () -> !oldToken.equals(PreferenceUtil.getString(app, USER + "_access_token", "")));
        Host.until("the code", () -> qr(card) != null);
        assertNull(authDialog());

        // A 7003 answer on renewal is treated as a revoked token and brings the question back.
        service(new RefusingService("UniversalCode_7003"));
        card.findViewById(R.id.imgQRCode).performClick();
        Host.until("the authorization question", () -> authDialog() != null);
    }

    @Test
    public void bothTokensExpiredAskForAuthorizationAgainOnce() throws Exception {
        saveTokens(1, 1);
        // With both tokens expired, authorized() must find the question and then a code after
        // accepting once.
        authorized();
    }

    @Test
    public void tappingTheCodeRenewsItAndUnpaidPollingChangesNothing() throws Exception {
        SchoolCardActivity card = authorized();
        String before = decode(qr(card));
        // A short pause lets the renewed code differ from the first one.
        Thread.sleep(5);
        card.findViewById(R.id.imgQRCode).performClick();
        Host.until("a new code", () -> {
            try {
                return !before.equals(decode(qr(card)));
            } catch (Exception e) {
                return false;
            }
        });
        // Waits 2.5 s so polling can run; unpaid answers must start nothing and leave the screen
        // open.
        Thread.sleep(2500);
        Host.until("polling", () -> true);
        assertNull(shadowOf(card).getNextStartedActivity());
        assertFalse(card.isFinishing());
    }

    @Test
    public void aPaidAnswerOpensThePaymentResult() throws Exception {
        SchoolCardActivity card = authorized();
        // Swapping in the paid service after the code is shown lets the next poll open the result
        // screen.
        service(new PaidService());
        Intent result = Host.nextStarted(card);
        assertEquals(QRPaySuccessActiity.class.getName(), result.getComponent().getClassName());
        assertTrue(card.isFinishing());
        QRPaySuccessActiity screen = Robolectric.buildActivity(QRPaySuccessActiity.class, result).setup().get();
        assertTrue(Host.texts(screen.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "￥8.00", "二食堂", "余额", "2026121700001", "2026-12-17 12:00:00")));
    }

    @Test
    public void aFailedRenewalIsShownAndPollingGoesOn() throws Exception {
        SchoolCardActivity card = authorized();
        service(new RefusingService("UniversalCode_7002"));
        card.findViewById(R.id.imgQRCode).performClick();
        // A failed renewal shows the code and message joined by a colon in a toast, and polling
        // keeps running afterwards.
        Host.until("the failure", () -> "UniversalCode_7002:refused".equals(ShadowToast.getTextOfLatestToast()));
        service(new PaidService());
        assertEquals(QRPaySuccessActiity.class.getName(), Host.nextStarted(card).getComponent().getClassName());
    }

    @Test
    public void pollingStopsOnPauseEvenForACodeFinishedAfterwardsAndResumes() throws Exception {
        SchoolCardActivity card = authorized();
        Bitmap before = qr(card);
        SlowService slow = new SlowService();
        service(slow);
        card.findViewById(R.id.imgQRCode).performClick();
        // The pause lands while generation is still blocked; once released, the new code still
        // appears, but polling must not run until resume.
        controller.pause();
        slow.release.countDown();
        Host.until("the code finished after leaving", () -> qr(card) != before);
        Thread.sleep(2500);
        Host.until("a moment", () -> true);
        assertNull(shadowOf(card).getNextStartedActivity());
        controller.resume();
        assertEquals(QRPaySuccessActiity.class.getName(), Host.nextStarted(card).getComponent().getClassName());
    }

    @Test
    public void paymentResultReadsBothShapesAndShowsTheExceptionTextAndSerializes() throws Exception {
        // In this nested shape the amount, payee name, payment detail name and trade number are
        // read from data.modules and data.tradeNo.
        String withData = "{\"data\":{\"tradeNo\":\"T20261217\",\"modules\":{\"summary\":{\"data\":{\"amount\":\"12.50\"}},"
                + "\"payee\":{\"data\":{\"name\":\"一食堂\"}},\"payment\":{\"data\":{\"detail\":[{\"name\":\"校园卡\"}]}}}}}";
        QRPaySuccessActiity a = Robolectric.buildActivity(QRPaySuccessActiity.class,
                new Intent(app, QRPaySuccessActiity.class).putExtra("result", withData)).setup().get();
        assertTrue(Host.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("￥12.50", "一食堂", "校园卡", "T20261217")));
        QRPaySuccessActiity b = Robolectric.buildActivity(QRPaySuccessActiity.class,
                new Intent(app, QRPaySuccessActiity.class).putExtra("result", "{\"realAmount\":\"\"}")).setup().get();
        assertTrue(Host.texts(b.getWindow().getDecorView()).contains(app.getString(R.string.pay_success_exception)));
        AlipaySuccessInsideData guided = new AlipaySuccessInsideData(0, "");
        guided.setExtGuide(guided.new ExtGuideBean());
        // Serializing an instance holding an inner ExtGuideBean must not throw, so the inner bean
        // must be serializable as well.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(guided);
    }

    @Test
    public void logoutRemovesTheUsersSchoolCardKeys() {
        saveTokens(7200000, 2592000000L);
        // logout is static and takes the user ID, removing each of the eight per-user keys written
        // by saveTokens.
        SchoolCardActivity.logout(app, USER);
        for (String key : new String[]{"_alipay_school_code", "_institution_type", "_alipay_uid", "_access_token",
                "_refresh_token", "_access_token_time", "_refresh_token_time", "_get_access_token_time"}) {
            assertNull(key, PreferenceUtil.getString(app, USER + key));
        }
    }

    @Test
    public void rsaKeysWorkWithAPublicKeyEncrypter() throws Exception {
        Map<String, Object> keys = RSAUtil.genKeyPair();
        // A plain JDK PKCS1 encrypter using the exported public key must produce data that the
        // utility's private key decrypts back to the same text.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getMimeDecoder().decode(RSAUtil.getPublicKey(keys)))));
        byte[] secret = rsa.doFinal("session and key".getBytes());
        assertEquals("session and key", new String(RSAUtil.decryptByPrivateKey(secret, RSAUtil.getPrivateKey(keys))));
    }
}

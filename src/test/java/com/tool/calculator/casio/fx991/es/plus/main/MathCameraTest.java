/*
 * Checks the math-camera button against the remote configuration and follows a captured photo to
 * the recognizer. The remote value is set as a Remote Config default and pulled in through
 * ConfigFactory's helper. That helper is static, so it is cleared before and after each test to
 * give each test a new one. The photo arrives as the camera result and goes to the server named in
 * a system property. The test then checks the toast and that nothing was typed.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import casio.config.remote.ConfigFactory;
import casio.config.remote.ConfigKeys;
import casio.engine.format.ExpressionFormatter;

/**
 * The math camera: the remote setting shows its button, and the camera's photo goes to the
 * recognizer, whose failure shows the code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MathCameraTest {

    private ActivityController<CalculatorActivity> controller;
    private CalculatorActivity activity;

    @BeforeClass
    public static void pointTheRecognizerAtAFreeLocalPort() throws Exception {
        if (System.getProperty("recognition.server.url") == null) {
            ServerSocket socket = new ServerSocket(0);
            System.setProperty("recognition.server.url", "http://127.0.0.1:" + socket.getLocalPort());
            socket.close();
        }
    }

    @Before
    public void setUp() throws Exception {
        // helper is static, so clearing it makes this test's calculator use a new one.
        ConfigFactory.helper = null;
        controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        activity = controller.get();
        StartCalculator.settle();
    }

    @After
    public void tearDown() {
        // A new helper sets the app's defaults again on the next start.
        ConfigFactory.helper = null;
    }

    /**
     * The request headers are built from the code's masked strings, which ByteCodec cannot unmask
     * here: the request fails before it is sent, and the app shows its message for that failure.
     */
    @Test
    public void theRemoteSettingShowsTheButtonAndAFailedRecognitionShowsTheCodesMessage() throws Exception {
        // The button is hidden until the remote value turns it on.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_math_camera).getVisibility());
        enableTheCamera();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_math_camera).getVisibility());

        takePhoto();
        // The failure shows the app's message as a toast, and the input display stays empty
        // because no expression came back.
        assertEquals(activity.getString(R.string.mathpix_api_expired), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.display_input));
    }

    @Test
    public void theButtonStaysWhenTheSettingsRedrawTheCalculator() throws Exception {
        enableTheCamera();
        activity.findViewById(R.id.btn_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This result from the settings screen makes the calculator recreate itself, so
        // controller.get() now returns a new instance, as assertNotSame checks.
        shadowOf(activity).receiveResult(settings, 31201, null);
        StartCalculator.settle();
        assertNotSame(activity, controller.get());
        // The new instance must read the remote value again and keep the button visible.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.btn_math_camera).getVisibility());
    }

    private void enableTheCamera() throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put(ConfigKeys.ENABLE_MATH_CAMERA, true);
        // The value goes in as a Remote Config default. fetchData2 then applies it through the
        // helper, and settling runs the UI updates it posts.
        FirebaseRemoteConfig.getInstance().setDefaults(values);
        ConfigFactory.getHelper().fetchData2();
        StartCalculator.settle();
    }

    private void takePhoto() throws Exception {
        activity.findViewById(R.id.btn_math_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo comes as a Bitmap in the "data" extra. A blank 64x32 image is enough to start
        // a request.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        // Settling runs the request's failure handling and its toast before the assertions.
        StartCalculator.settle();
    }

    private String text(int display) {
        // Reads the display's expression model as plain text, so an empty input gives "".
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(display)).getExpression());
    }
}

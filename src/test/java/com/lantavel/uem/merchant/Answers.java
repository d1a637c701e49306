package com.lantavel.uem.merchant;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantavel.uem.merchant.listener.BaseListener;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Runs the main looper while the app talks to the stand-in server, until an answer comes. */
public final class Answers {

    private Answers() {
    }

    public interface Call {
        void start(BaseListener.OnWebServiceCompleteListener<JSONObject> listener);
    }

    /** The JSON answer an ApisCall hands its listener. */
    public static JSONObject of(Call call) {
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        call.start(new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject object) {
                answer.set(object);
            }
        });
        until(() -> answer.get() != null);
        return answer.get();
    }

    /** Idles the main looper until the condition holds, for at most 30 seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 30 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

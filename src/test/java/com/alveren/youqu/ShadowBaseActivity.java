package com.alveren.youqu;

import static java.lang.invoke.MethodType.methodType;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alveren.youqu.activity.BaseActivity;

import java.lang.invoke.MethodHandles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Tests begin behind the signature check: BaseActivity.onCreate ends the process unless the
 * package is signed with its maker's key. This shadow runs what comes before the comparison
 * (AppCompatActivity.onCreate and the orientation lock) and leaves the comparison out.
 */
@Implements(BaseActivity.class)
public class ShadowBaseActivity extends ShadowActivity {

    @RealObject
    private BaseActivity real;

    @Implementation
    protected void onCreate(Bundle savedInstanceState) throws Throwable {
        MethodHandles.privateLookupIn(BaseActivity.class, MethodHandles.lookup())
                .findSpecial(AppCompatActivity.class, "onCreate", methodType(void.class, Bundle.class), BaseActivity.class)
                .invoke(real, savedInstanceState);
        real.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}

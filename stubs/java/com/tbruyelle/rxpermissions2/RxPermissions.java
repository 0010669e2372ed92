package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served). requestEach asks the
 * Activity's permission API (its ActivityResultRegistry, which calls requestPermissions) for the
 * permissions not yet granted, and once the answer is in emits one Permission per name, in the
 * order given, then completes. The activity must be an androidx ComponentActivity.
 */
public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;

    /**
     * Unlike the library, whose constructor takes a FragmentActivity or Fragment, this stub
     * accepts any Activity and fails only when a request meets one that is not a
     * ComponentActivity.
     */
    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (!isGranted(name)) {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty()) {
                    emitAll(emitter, permissions, null);
                    return;
                }
                @SuppressWarnings("unchecked")
                final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
                // This stub registers directly with the activity's ActivityResultRegistry, where
                // RxPermissions itself works through a headless fragment it adds to the activity.
                launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                        "rxpermissions#" + NEXT_KEY.getAndIncrement(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                launcher[0].unregister();
                                emitAll(emitter, permissions, result);
                            }
                        });
                launcher[0].launch(missing.toArray(new String[0]));
            }
        });
    }

    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }

    private void emitAll(ObservableEmitter<Permission> emitter, String[] permissions, Map<String, Boolean> result) {
        for (String name : permissions) {
            boolean granted = isGranted(name) || (result != null && Boolean.TRUE.equals(result.get(name)));
            emitter.onNext(new Permission(name, granted,
                    !granted && activity.shouldShowRequestPermissionRationale(name)));
        }
        emitter.onComplete();
    }
}

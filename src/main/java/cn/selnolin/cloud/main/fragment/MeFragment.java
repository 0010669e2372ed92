/*
 * Builds the user's profile screen: it shows the avatar, a masked phone number, how many days the
 * account has existed and the note and storage usage, and it routes menu taps to other screens.
 * User data is read from the RequestManager singleton, and the service stats are fetched over the
 * network and cached back into it. EventBus events re-run the avatar and stats refresh. The view
 * binding and the EventBus registration exist only between onCreateView and onDestroyView, so
 * asynchronous callbacks check binding before touching views.
 */
package cn.selnolin.cloud.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.databinding.FragmentMeBinding;
import cn.selnolin.cloud.device.DeviceManageActivity2;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.device.bean.BlueDevicePerssiom;
import cn.selnolin.cloud.login.LoginActivity;
import cn.selnolin.cloud.main.DeviceDetailsActivity;
import cn.selnolin.cloud.main.bean.UpdateMeStatusEvent;
import cn.selnolin.cloud.main.recylestation.RecyleStationActivity;
import cn.selnolin.cloud.main.view.SyncNoteDialog;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.user.AboutActivity;
import cn.selnolin.cloud.user.AccountManagementActivity;
import cn.selnolin.cloud.user.AdviceActivity;
import cn.selnolin.cloud.user.NoticeActivity;
import cn.selnolin.cloud.user.SettingActivity;
import cn.selnolin.cloud.user.UserHeadActivity;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.utils.permission.PermissionReqInstance;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;
import cn.selnolin.support.base.UGEEFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; the Glide and network callbacks test
     * it because they can complete after the view is gone.
     */
    private FragmentMeBinding binding;
    private final int reqAccountCode = 1111;
    private SyncNoteDialog dialog;
    private String syncNoteStatus = "0";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMeBinding.inflate(inflater, container, false);
        // Paired with the unregister in onDestroyView, so each view creation holds exactly one
        // registration for the two @Subscribe handlers.
        EventBus.getDefault().register(this);
        dialog = new SyncNoteDialog(getContext(), () -> {
        });
        initEvent();
        // Fills the avatar and name from the cached user info right away, while getUserServiceInfo
        // waits on the network for page and storage figures.
        showUserInfo();
        getUserServiceInfo();
        return binding.getRoot();
    }

    private void initEvent() {
        setClick(binding.ivNotice, NoticeActivity.class);
        binding.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), UserHeadActivity.class));
            }
        });
        binding.llMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connected device, the user first goes through the permission check and
                // the device management screen; otherwise the details of the connected device open
                // directly.
                if (DeviceUtils.getConnectDevice() == null) {
                    jumpToScan();
                } else {
                    startActivity(new Intent(getActivity(), DeviceDetailsActivity.class));
                }
            }
        });
        binding.llMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AccountManagementActivity.class);
                // Launched through the host activity, so the REQEXIT result goes to that
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, BaseApplication.REQEXIT);
            }
        });
        setClick(binding.llMenu4, SettingActivity.class);
        setClick(binding.llMenu5, AdviceActivity.class);
        setClick(binding.llMenu6, AboutActivity.class);
        setClick(binding.llMenu7, RecyleStationActivity.class);
        binding.btnSignOut.setOnClickListener(v -> {
            RequestManager.getInstance(getActivity()).logout(new RxCallback((IBaseDisplay) getActivity()) {
                @Override
                public void onApiSuccess(ResultBean bean) {
                    super.onApiSuccess(bean);
                    // Both outcomes disconnect BLE, finish the host and open LoginActivity, so the
                    // user is logged out locally even when the server call fails.
                    UGEEFactory.getInstance().disConnectBle();
                    getActivity().finish();
                    // Only the success path blanks the stored token1 and userInfo entries in the
                    // "token1" preferences file; each entry is written with its own edit and
                    // apply.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("token1", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putString("token1", "").apply();
                    sharedPreferences.edit().putString("userInfo", "").apply();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                @Override
                public void onApiException(ApiException o) {
                    super.onApiException(o);
                    UGEEFactory.getInstance().disConnectBle();
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }, (IBaseDisplay) getActivity());
        });
        // Shows whole days since account creation; toDays truncates, so a createTime of 2020-01-01
        // 10:00:00 read at 2020-01-02 09:00:00 gives 23 hours and shows 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(RequestManager.getInstance(getActivity()).getUserInfo().createTime);
            Date today = Calendar.getInstance().getTime();
            long diff = today.getTime() - date.getTime();
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            binding.tvDay.setText(String.valueOf(days));
        } catch (ParseException e) {
            // A createTime that does not match the pattern falls back to showing 1 day.
            binding.tvDay.setText(String.valueOf(1));
        }
    }

    public void jumpToScan() {
        PermissionUtils2.checkPermissionReq(getActivity(), PermissionUtils2.getAllPermission(), new PermissionReqInstance() {
            @Override
            public void complete() {
                // Runs only once every requested permission has been granted, and it notifies
                // subscribers before the device screen opens.
                EventBus.getDefault().post(new BlueDevicePerssiom());
                // Uses the fragment's own startActivityForResult, so the REQDEVCONNECT result is
                // delivered to this fragment, unlike the account screen above.
                startActivityForResult(new Intent(getContext(), DeviceManageActivity2.class), BaseApplication.REQDEVCONNECT);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void showUserInfo() {
        RequestManager.UserInfo userInfo = RequestManager.getInstance(getActivity()).getUserInfo();
        Log.w("TAG", "头像地址：" + userInfo.userHeadPath);
        if (!TextUtils.isEmpty(userInfo.userHeadPath)) {
            // Clears the current avatar before the reload so an old picture is not shown while the
            // new one downloads.
            binding.ivHead.setImageDrawable(null);
            getNetOrBitmap(userInfo.userHeadPath);
        }
        if (!TextUtils.isEmpty(userInfo.phone)) {
            // Keeps the first three and last four digits of an 11-character phone, e.g.
            // 12345678901 becomes 123****8901; the phone needs at least 11 characters for
            // substring(7, 11).
            String newStr = userInfo.phone.substring(0, 3) + "****" + userInfo.phone.substring(7, 11);
            binding.tvNickname.setText(newStr);
        }
    }

    private void getNetOrBitmap(String url) {
        Log.w("NotePreviewActivity2", "预览页地址:" + url);
        // Skipping both memory and disk caches forces a fresh download each time, so a changed
        // avatar at the same URL still shows; a failed load falls back to the icon_head image.
        final RequestOptions requestOptions = new RequestOptions().autoClone()
                .error(R.mipmap.icon_head)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(getActivity())
                .load(url)
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                          @Override
                          public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                              if (binding != null && binding.ivHead != null) {
                                  binding.ivHead.setImageDrawable(resource);
                                  binding.ivHead.setScaleType(ImageView.ScaleType.FIT_XY);
                              }
                          }

                          @Override
                          public void onLoadFailed(@Nullable Drawable errorDrawable) {
                              if (binding != null && binding.ivHead != null) {
                                  // errorDrawable here is the icon_head image set through error()
                                  // above.
                                  binding.ivHead.setImageDrawable(errorDrawable);
                              }
                          }
                      }
                );
    }

    private void setClick(View view, Class<?> clz) {
        // Starts the target screen through the host activity, with no extras and no result code.
        view.setOnClickListener(view1 -> getActivity().startActivity(new Intent(getActivity(), clz)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getUserServiceInfo() {
        RequestManager.getInstance(getActivity()).getUserServiceInfo(new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                JSONObject data = null;
                try {
                    // bean.getData() is parsed as a JSON object; a JSONException is only printed,
                    // so the screen keeps its previous figures.
                    data = new JSONObject(bean.getData());
                    RequestManager.UserServiceInfo userServiceInfo = new RequestManager.UserServiceInfo();
                    // notePageCount arrives as a string and is parsed to int.
                    userServiceInfo.notePageCount = Integer.parseInt(data.optString("notePageCount"));
                    userServiceInfo.usedStorageSpace = data.optString("usedStorageSpace");
                    // Only the exact string "1" counts as having a password set; a missing field
                    // gives "" and so false.
                    userServiceInfo.setPassword = data.optString("setPassword").equals("1");
                    // The cache is updated before the binding check, so fresh stats are kept even
                    // when the view has already been destroyed.
                    RequestManager.getInstance(getActivity()).setUserServiceInfo(userServiceInfo);
                    if (binding == null) {
                        return;
                    }
                    binding.tvPageNum.setText(String.valueOf(RequestManager.getInstance(getContext()).getUserServiceInfo().notePageCount));
                    binding.tvFlow.setText(RequestManager.getInstance(getContext()).getUserServiceInfo().usedStorageSpace);
                    // The unit label is blanked because usedStorageSpace is shown exactly as the
                    // server sends it.
                    binding.tvFlowDw.setText("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiException(ApiException o) {
                super.onApiException(o);
                ToastUtils.showToast(o.getMessage());
            }
        }, (IBaseDisplay) getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling binding first makes any callback that arrives later skip its UI updates.
        binding = null;
        EventBus.getDefault().unregister(this);
        // Dismissing a dialog that is still showing keeps it from outliving the view.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Subscribe
    public void toUpdatePhoto(UpdateHead head) {
        // An avatar change re-runs showUserInfo, which reloads the picture and the masked phone.
        showUserInfo();
    }

    @Subscribe
    public void updateStatus(UpdateMeStatusEvent event) {
        // Re-fetches the page and storage stats from the server.
        getUserServiceInfo();
    }
}

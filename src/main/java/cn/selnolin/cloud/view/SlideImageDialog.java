package cn.selnolin.cloud.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.SeekBar;

import org.json.JSONException;
import org.json.JSONObject;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.databinding.DialogSildeimageLayoutBinding;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;

/**
 * Slide captcha asked before an SMS code is sent. It fetches the captcha (createSlideImgCode data:
 * bigImage and smallImage as base64 PNG, yHeight of the piece, uuid), the user slides the piece
 * into the gap with the seek bar, and on release the offset in the big image's pixels goes to
 * verifyImage with the phone, zone and code type given in setData. When the server accepts, the
 * dialog closes and checkSuccess is called; otherwise the server's message is shown and a new
 * captcha is fetched. exc closes the dialog, refresh fetches a new captcha.
 */
public class SlideImageDialog extends Dialog {
    private final IBaseDisplay viewer;
    private final SlideImageInstance slideImageInstance;
    private DialogSildeimageLayoutBinding binding;
    private String phone;
    private String zoneDescription;
    private String type;
    private String uuid;

    public SlideImageDialog(Context context, IBaseDisplay viewer, SlideImageInstance slideImageInstance) {
        super(context, R.style.Dialog);
        this.viewer = viewer;
        this.slideImageInstance = slideImageInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogSildeimageLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        TwoButtonDialog.centre(this, 30);
        binding.exc.setOnClickListener(v -> dismiss());
        binding.refresh.setOnClickListener(v -> loadImage());
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.slidimageview.setMoveX(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check(seekBar.getProgress());
            }
        });
        loadImage();
    }

    /**
     * The account the code is for: phone number, zone and code type ("0" login, "1" reset
     * password, "2" authentication).
     */
    public void setData(String phone, String zoneDescription, String type) {
        this.phone = phone;
        this.zoneDescription = zoneDescription;
        this.type = type;
    }

    private void loadImage() {
        // No sliding until a captcha is shown.
        binding.seekbar.setEnabled(false);
        RequestManager.getInstance(getContext()).getImageCheck(new RxCallback(viewer) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                try {
                    JSONObject data = new JSONObject(resultBean.getData());
                    Bitmap bigImage = decode(data.getString("bigImage"));
                    Bitmap smallImage = decode(data.getString("smallImage"));
                    uuid = data.getString("uuid");
                    binding.slidimageview.setImages(bigImage, smallImage, data.getInt("yHeight"));
                    // One seek bar step is one pixel of the big image.
                    binding.seekbar.setMax(bigImage.getWidth() - smallImage.getWidth());
                    binding.seekbar.setProgress(0);
                    binding.seekbar.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, viewer);
    }

    private void check(int moveX) {
        binding.seekbar.setEnabled(false);
        RequestManager.getInstance(getContext()).imageCheck(uuid, String.valueOf(moveX), phone,
                zoneDescription, type, new RxCallback(viewer) {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        super.onApiSuccess(resultBean);
                        dismiss();
                        slideImageInstance.checkSuccess();
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        super.onApiException(e);
                        ToastUtils.showToast(e.getMessage());
                        loadImage();
                    }
                }, viewer);
    }

    private static Bitmap decode(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}

/*
 * Bottom sheet of share choices. It is built with a PrewInstance, and each tap dismisses the sheet
 * and then calls the matching share method on that instance. Layout and window sizing are set in
 * onCreate.
 */
package cn.selnolin.cloud.note;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.note.instance.PrewInstance;

public class PrewDialog extends Dialog {

    private final Context context;
    private final PrewInstance dialogInstance;

    /**
     * Uses BottomDialogStyle as the theme; dialogInstance receives every share callback.
     */
    public PrewDialog(Context context, PrewInstance dialogInstance) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.dialogInstance = dialogInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prew_menu_layout);
        ButterKnife.bind(this);

        // Pins the window to the bottom at full width and content height, so the sheet spans the
        // screen and grows with its rows.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The listener is registered for raw numeric ids, while the switch compares against R.id
     * constants. A click runs an action only when its id equals one of the cases; any other id
     * reaches default and only closes the sheet.
     */
    @OnClick({2131296736, 2131296769, 2131296733, 2131296752, 2131296772, 2131296763, 2131296775, 2131296776,
            2131296754, 2131296755, 2131296773})
    public void onClick(View view) {
        // The sheet is dismissed before dispatching, so it closes even if the chosen share action
        // opens another screen or fails.
        dismiss();
        switch (view.getId()) {
            case R.id.ll_wechat:
                dialogInstance.shareWeChat();
                break;
            case R.id.ll_wechat_core:
                dialogInstance.shareWeChatCore();
                break;
            case R.id.ll_svg:
                dialogInstance.shareSvg();
                break;
            case R.id.ll_img:
                dialogInstance.shareImg();
                break;
            case R.id.ll_pdf:
                dialogInstance.sharePdf();
                break;
            case R.id.ll_url:
                dialogInstance.shareUrl();
                break;
            case R.id.ll_vido:
                dialogInstance.shareVido();
                break;
            case R.id.ll_wb:
                dialogInstance.shareWb();
                break;
            case R.id.ll_qq:
                dialogInstance.shareQQ();
                break;
            case R.id.ll_qzone:
                dialogInstance.shareQZone();
                break;
            default:
                break;
        }
    }
}

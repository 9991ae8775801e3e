/*
 * Offers a choice between camera and photo album in a dialog and reports it through
 * OnChoiceListener. onCreate loads the layout and routes all three text views to onClick. onClick
 * maps the clicked view to a MENUITEM, notifies the listener if one is set, and then dismisses.
 */
package cn.com.lanvatra.widget.customdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;

/**
 * 调出底部拍照相册 Dialog
 *
 */
public class ChoicePicDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private TextView mtvCamera, mtvPhoto, mtvClose;
    private OnChoiceListener onChoiceListener;

	public  enum MENUITEM{
		CAMERA,
		PHOTO
	}

    public interface OnChoiceListener{
        void onClick(MENUITEM idx);
    }

    public ChoicePicDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectpics);
        mtvCamera = (TextView) findViewById(R.id.tv_camera);
        mtvPhoto = (TextView) findViewById(R.id.tv_photo);
        mtvClose = (TextView) findViewById(R.id.tv_close);

        mtvCamera.setOnClickListener(this);
        mtvPhoto.setOnClickListener(this);
        mtvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
		// Stays null for the close view, so a listener is called with null when the user closes
		// the dialog instead of choosing.
		MENUITEM menuItem = null;
        switch (v.getId()) {
            case R.id.tv_camera:
				menuItem = MENUITEM.CAMERA;
                break;
            case R.id.tv_photo:
				menuItem = MENUITEM.PHOTO;
                break;
        }
        if (onChoiceListener != null) {
			onChoiceListener.onClick(menuItem);
        }
        // Every click, including a choice, closes the dialog after the listener returns.
        dismiss();
    }

    public void setOnChoiceListener(OnChoiceListener onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
    }

}

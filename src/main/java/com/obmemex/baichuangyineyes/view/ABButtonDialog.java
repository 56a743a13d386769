/*
 * Shows a dialog with an optional title, scrollable text and either one confirm button or a
 * confirm and cancel pair, and reports the pressed button through ClickCallBack before closing.
 * Title, content and button names may be set before or after creation: before onCreate the views
 * are null, so values wait in fields until onCreate applies them, and afterwards they go straight
 * to the views. onCreate also sets the window width to the screen width less 30 dp.
 */
package com.obmemex.baichuangyineyes.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.R;

public class ABButtonDialog extends Dialog {
    private final static String TAG = "UpdateDialog";
    /**
     * Event codes passed to dialogCallBack: OK from either confirm button, CANCEL from the cancel
     * button.
     */
    public static final int DIALOG_EVENT_BUTTON_OK = 0;
    public static final int DIALOG_EVENT_BUTTON_CANCEL = 1;
    public static final int DIALOG_EVENT_BUTTON_BACK = 2;

    public static final int DIALOG_TYPE_OK_ONLY = 0;//只有一个确认键
    public static final int DIALOG_TYPE_OK_CANCEL = 1;//双按钮


    private ScrollView mScrollView;
    private TextView mTvContent;
    private Button mBtPositive;
    private Button mBtNegative;
    private Button mBtPositiveOnly;
    private String content;
    private String title;
    private String positiveBtnName;
    private String negativeBtnName;
    private View okCancelLayout;

    private TextView titleView;

    /**
     * Set by the constructor and read in onCreate and setOKButtonName; a value other than the two
     * types leaves the buttons as the layout defines them, with no listeners attached.
     */
    private int type = DIALOG_TYPE_OK_ONLY;
    private int screenWidth;
    private int screenHeight;

    public interface ClickCallBack {
        void dialogCallBack(int nType);
    }

    public ClickCallBack clickCallBack;

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public ABButtonDialog(Context context, String title, int type) {
        super(context, R.style.customDialog);
        this.type = type;
        this.title = title;
    }

    /**
     * After creation the text is set and the title made visible again, which undoes the GONE that
     * onCreate applies for an empty initial title.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            this.title = title;
        }
    }

    public void setContent(String content) {
        // Only non-empty content after creation reaches setMessage. Any content set before
        // creation, and null or empty content set after it, is only stored. onCreate shows the
        // stored value with setText alone, so the height cap in setMessage does not apply to it.
        if (mTvContent != null && content != null && content.length() > 0) {
            mTvContent.setVisibility(View.VISIBLE);

            setMessage(content);
        } else {
            this.content = content;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);

        DisplayMetrics dm = new DisplayMetrics();
        Window window = getWindow();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        titleView = (TextView) findViewById(R.id.dlg_title);

        WindowManager.LayoutParams wl = window.getAttributes();
        // For example, density 3.0 makes 30 dp equal 90 px, so a 1080 px wide screen gives a 990
        // px wide dialog.
        wl.width = screenWidth - dip2px(getContext(), 30);

        window.setAttributes(wl);
        mScrollView = (ScrollView) findViewById(R.id.update_scrollvView);
        mTvContent = (TextView) findViewById(R.id.update_content);
        // Linkify.ALL turns web addresses, emails, phone numbers and map addresses in the content
        // into clickable links.
        mTvContent.setAutoLinkMask(Linkify.ALL);
        mTvContent.setText(content);

        mBtPositiveOnly = (Button) findViewById(R.id.update_btn_new);
        mBtPositive = (Button) findViewById(R.id.update_button_yes);
        mBtNegative = (Button) findViewById(R.id.update_button_no);
        this.okCancelLayout = findViewById(R.id.dialog_ab_okcancel);

        this.titleView = (TextView) findViewById(R.id.dlg_title);
        if (title != null && title.length() > 0) {
            this.titleView.setText(title);
        } else {
            this.titleView.setVisibility(View.GONE);
        }


        // Button names set before onCreate are applied here. Each listener reports its event
        // before calling dismiss, so the callback runs while the dialog is still showing.
        switch (type) {
            case DIALOG_TYPE_OK_ONLY: {
                mBtPositiveOnly.setVisibility(View.VISIBLE);
                okCancelLayout.setVisibility(View.GONE);
                if (positiveBtnName != null) {
                    mBtPositiveOnly.setText(positiveBtnName);
                }
                mBtPositiveOnly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (clickCallBack != null) {
                            clickCallBack.dialogCallBack(DIALOG_EVENT_BUTTON_OK);
                        }
                        dismiss();
                    }
                });
                break;
            }

            case DIALOG_TYPE_OK_CANCEL:
                mBtPositiveOnly.setVisibility(View.GONE);
                okCancelLayout.setVisibility(View.VISIBLE);

                // 为确认按钮添加事件
                if (positiveBtnName != null) {
                    mBtPositive.setText(positiveBtnName);
                }
                mBtPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (clickCallBack != null) {
                            clickCallBack.dialogCallBack(DIALOG_EVENT_BUTTON_OK);
                        }
                        dismiss();
                    }
                });

                // 为取消按钮添加事件
                if (negativeBtnName != null) {
                    mBtNegative.setText(negativeBtnName);
                }
                mBtNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (clickCallBack != null) {
                            clickCallBack.dialogCallBack(DIALOG_EVENT_BUTTON_CANCEL);
                        }
                        dismiss();
                    }
                });


                break;
        }

    }

    /**
     * Before onCreate both button fields are null, so the name is stored for onCreate to apply. An
     * unknown type also only stores it.
     */
    public void setOKButtonName(String strOK) {
        Button targetButton = null;

        switch (type) {
            case DIALOG_TYPE_OK_ONLY: {
                targetButton = mBtPositiveOnly;
                break;
            }

            case DIALOG_TYPE_OK_CANCEL:
                targetButton = mBtPositive;
                break;
        }

        if (targetButton != null) {
            targetButton.setText(strOK);
        } else {
            this.positiveBtnName = strOK;
        }
    }

    public void setCancelButtonName(String strCancel) {
        if (mBtNegative != null) {
            mBtNegative.setText(strCancel);
        } else {
            this.negativeBtnName = strCancel;
        }
    }

    private void setMessage(CharSequence message) {
        mTvContent.setText(message);
        if (mTvContent.getText() != null) {
            String str = "" + mTvContent.getText();
            // Text longer than 100 characters or with more than four line breaks caps the scroll
            // area at a third of the screen height plus 50 px. On a 1920 px tall screen that is
            // 690 px.
            if (str.length() > 100 || countStrCharAt(str, '\n') > 4) {
                mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 3 + 50));
            }
        }
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 30 dp at density 2.75 is 82.5,
        // which becomes 83.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int countStrCharAt(String str, char dot) {
        int count = 0;
        // Null or whitespace-only strings return 0 even when the counted character is whitespace,
        // so "\n\n\n" counts no line breaks.
        if (str == null || str.trim().length() == 0) {
            return count;
        }
        for (int i = str.length(); --i >= 0; ) {
            if (str.charAt(i) == dot) {
                count++;
            }
        }
        return count;
    }
}

/*
 * Shows a borderless dialog with a caller-supplied title and body and a single OK control;
 * pressing OK cancels the dialog and then calls DialogResult.onOk. The constructor only stores the
 * title and body, and onCreate pushes them into the layout's TextMedium views after the layout is
 * inflated.
 */
package com.sytenia.note20.lockscreens20.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sytenia.note20.lockscreens20.R;
import com.sytenia.note20.lockscreens20.custom.TextMedium;

public class DialogText extends Dialog {
    private String title;
    private String content;
    private DialogResult dialogResult;

    public DialogText(Context context,String title, String content, DialogResult dialogResult) {
        super(context);

        this.dialogResult = dialogResult;
        this.title = title;
        this.content = content;

        // Window features must be requested before any content is added, so this runs in the
        // constructor, ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text);
        ((TextMedium)findViewById(R.id.tv_title)).setText(title);
        ((TextMedium)findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled first, so onOk runs after the dialog has closed.
                cancel();
                dialogResult.onOk();
            }
        });
    }

    public interface DialogResult{
        void onOk();
    }

}

package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;

/**
 * One-line text input started by startInputText. The title comes from EXTRA_TITLE, and the field
 * starts from "extra_input_content" with "extra_hint", limited to "extra_input_max_length"
 * characters (0 or less: no limit). Done returns RESULT_OK with the trimmed text under
 * "extra_input_content".
 */
public class InputTextActivity extends TrvokcipBaseActivity {

    private EditText mEditInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_text);

        mEditInput = (EditText) findViewById(R.id.edit_input);
        Intent intent = getIntent();
        int max = intent.getIntExtra("extra_input_max_length", 0);
        if (max > 0) {
            mEditInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }
        mEditInput.setHint(intent.getStringExtra("extra_hint"));
        String content = intent.getStringExtra("extra_input_content");
        if (content != null) {
            mEditInput.setText(content);
            mEditInput.setSelection(mEditInput.getText().length());
        }

        findViewById(R.id.btn_input_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("extra_input_content", mEditInput.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}

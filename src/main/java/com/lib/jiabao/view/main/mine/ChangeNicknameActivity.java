/*
 * Lets the user edit their nickname. The field starts with the stored nickname, and save validates
 * the input and sends it through the presenter. updateNickName is called once the change succeeds;
 * it stores the sent value locally and returns it to the calling screen.
 */
package com.lib.jiabao.view.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.mine.ChangeNicknamePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 我的 - 修改昵称
 */
@RequiresPresenter(ChangeNicknamePresenter.class)
public class ChangeNicknameActivity extends BaseActivity<ChangeNicknamePresenter> {

    private EditText etNickname;
    /**
     * 提交给服务器的昵称：修改成功的回调不带新昵称，用它更新本地
     */
    private String nickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("修改昵称");
        etNickname = findViewById(R.id.et_nickname);
        etNickname.setText(HAccountManager.sharedInstance().getNickname());
        // Puts the cursor after the current nickname, so typing appends instead of inserting at
        // the start.
        etNickname.setSelection(etNickname.getText().length());
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The input is trimmed first, so a name made only of spaces counts as empty and is
        // rejected.
        String name = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastTools.showToast("昵称不能为空");
            return;
        }
        // Stored before the request so that updateNickName saves this exact value; each new save
        // overwrites it.
        nickname = name;
        getPresenter().modifyNickName(name);
    }

    /**
     * 昵称修改成功：保存到本地，并把新昵称（"NICKNAME"）带回上一页
     */
    public void updateNickName() {
        HAccountManager.sharedInstance().setNickname(nickname);
        ToastTools.showToast("昵称修改成功");
        Intent data = new Intent();
        data.putExtra("NICKNAME", nickname);
        setResult(RESULT_OK, data);
        finish();
    }
}

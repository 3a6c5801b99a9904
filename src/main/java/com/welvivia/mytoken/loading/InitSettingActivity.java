/*
 * Builds one radio button per entry of LanguageUtils.LANGUAGES, checking the current language, and
 * saves the rise colour as soon as it is picked. On done, the checked button's id is turned back
 * into a list index and the language is stored. Restring then switches locale, and the home opens
 * only after I18NViewModel has finished loading translations or has failed. With nothing checked,
 * the home opens at once.
 */
package com.welvivia.mytoken.loading;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.about.Language;
import com.welvivia.mytoken.about.LanguageUtils;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.ui.activity.BaseActivity;
import com.welvivia.mytoken.i18n.I18NViewModelFactory;
import com.welvivia.mytoken.i18n.viewmodel.I18NUIState;
import com.welvivia.mytoken.i18n.viewmodel.I18NViewModel;
import com.welvivia.mytoken.main.MainActivity;

import dev.b3nedikt.restring.Restring;

/**
 * The first run's settings: the app's language and which colour a rise shows in. Done opens the
 * home in the chosen language.
 */
public class InitSettingActivity extends BaseActivity {
    private RadioGroup rgLanguage;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_init_setting);
        rgLanguage = findViewById(R.id.rg_language);
        String current = LanguageUtils.getLogicConfigLanguage().name;
        for (int i = 0; i < LanguageUtils.LANGUAGES.size(); i++) {
            Language language = LanguageUtils.LANGUAGES.get(i);
            RadioButton button = new RadioButton(this);
            // Ids are the index plus 1, so every id is positive and done turns id 3 back into
            // LANGUAGES.get(2). A negative id means nothing is checked.
            button.setId(i + 1);
            button.setText(language.name);
            rgLanguage.addView(button);
            if (language.name.equals(current)) {
                button.setChecked(true);
            }
        }
        RadioGroup rgColor = findViewById(R.id.rg_color);
        rgColor.check(SettingHelper.isRedUp() ? R.id.rb_red_up : R.id.rb_green_up);
        // The colour is saved on each change, so it holds even if the screen is left before done.
        rgColor.setOnCheckedChangeListener((group, checkedId) -> SettingHelper.setRedUp(checkedId == R.id.rb_red_up));
        findViewById(R.id.btn_done).setOnClickListener(v -> done());
    }

    private void done() {
        int checked = rgLanguage.getCheckedRadioButtonId();
        if (checked > 0) {
            Language language = LanguageUtils.LANGUAGES.get(checked - 1);
            LanguageUtils.setLanguage(this, language);
            Restring.setLocale(language.locale);
            // The chosen language's translations are loaded as the splash loads them, before the
            // home opens. "zh-rTW" is sent as "zh-TW".
            I18NViewModel viewModel = new ViewModelProvider(this, new I18NViewModelFactory(this)).get(I18NViewModel.class);
            viewModel.getUiStateLiveData().observe(this, state -> {
                // Any other state is waited out. An error still opens the home, so a failed
                // translation load never blocks the first run.
                if (state instanceof I18NUIState.Success || state instanceof I18NUIState.Error) {
                    openHome();
                }
            });
            viewModel.switchLanguage(language.symbol.replace("-r", "-"), true);
            return;
        }
        openHome();
    }

    private void openHome() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen, so back from the home does not return here.
        finish();
    }

    @Override
    public void onPostCreate() {
    }

    @Override
    public void whenDestroy() {
    }
}

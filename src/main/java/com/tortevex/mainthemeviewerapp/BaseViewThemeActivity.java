package com.tortevex.mainthemeviewerapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.mainthemeviewerapp.models.BaseTheme;

/**
 * Shows the theme handed in the starting intent, with its actions: download, delete, favourite
 * and hide.
 */
public abstract class BaseViewThemeActivity extends Activity {
	public static final String EXTRA_THEME = "theme";

	protected Theme theme;

	protected abstract void setAdditionalLayoutItems();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		theme = (Theme) getIntent().getSerializableExtra(EXTRA_THEME);
		setContentView(R.layout.activity_view_theme);
		((TextView) findViewById(R.id.name)).setText(theme.getName());
		((TextView) findViewById(R.id.date)).setText(theme.getFormattedDate());
		setAdditionalLayoutItems();

		((CheckBox) findViewById(R.id.favorite)).setChecked(theme.isFavorite(this));
		((CheckBox) findViewById(R.id.hide)).setChecked(!theme.isVisible(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		showDelete();
	}

	/* only an installed theme can be deleted */
	private void showDelete() {
		findViewById(R.id.delete).setVisibility(theme.isInstalled(this) ? View.VISIBLE : View.GONE);
	}

	/* the layout's buttons call these */
	public void favorite(View view) {
		theme.setFavorite(((CheckBox) view).isChecked(), this);
	}

	public void hide(View view) {
		theme.setVisibility(!((CheckBox) view).isChecked(), this);
	}

	public void delete(View view) {
		theme.deleteTheme(this);
		showDelete();
	}

	/* an XDA theme's file is fetched off the main thread; a Play theme opens its store page */
	public void download(View view) {
		if (theme.getSource() == BaseTheme.SOURCE_PLAY) {
			startActivity(theme.getDownloadIntent(this, (MainApplication) getApplication()));
			return;
		}
		new Thread() {
			public void run() {
				final String result = new GAEOps(BaseViewThemeActivity.this, theme).downloadTheme();
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(BaseViewThemeActivity.this, result, Toast.LENGTH_SHORT).show();
						showDelete();
					}
				});
			}
		}.start();
	}
}

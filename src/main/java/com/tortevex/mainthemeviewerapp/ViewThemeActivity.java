/*
 * Fills the size, price and collection views of the theme detail screen from the theme held by the
 * base activity.
 */
package com.tortevex.mainthemeviewerapp;

import android.graphics.Paint;
import android.widget.TextView;

import com.tortevex.mainthemeviewerapp.utils.ThemeManager;

public class ViewThemeActivity extends BaseViewThemeActivity{

	@Override
	protected void setAdditionalLayoutItems() {
		TextView sizeView = findViewById(R.id.size);
		// For example, a size of 25 shows "25 Mb", and a size of 0 shows "<1 Mb".
		int mb = theme.getSize();
		String size = "" + mb;
		if(mb == 0)
			size = "<1";
		
		sizeView.setText(size + " Mb");
		
		// 999 overrides the text just set with the "size varies" string, so it must come after the
		// first setText.
		if(mb==999)
			sizeView.setText(getString(R.string.size_varies));
		
		TextView price1 = findViewById(R.id.price1);
		TextView price2 = findViewById(R.id.price2);	
		
		ThemeManager.setPrices(theme, price1, price2);
		
		TextView collection = findViewById(R.id.collection);
		// Non-collections are shown struck through.
		if(!theme.getIsCollection())
			collection.setPaintFlags(collection.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
	}
}

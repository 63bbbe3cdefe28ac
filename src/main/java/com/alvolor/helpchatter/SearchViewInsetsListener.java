/*
 * Implements both the material ViewUtils and the AndroidX window-insets listener interfaces for a
 * SearchView, forwarding each to a static SearchView helper and returning its insets.
 */
package com.alvolor.helpchatter;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements ViewUtils.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener {
	public final SearchView searchView;

	public SearchViewInsetsListener(SearchView searchView2) {
		this.searchView=searchView2;
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
		// The two-argument form delegates to h.
		return SearchView.h(this.searchView, view, windowInsetsCompat);
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
		// The form with relative padding delegates to g and passes the padding through.
		return SearchView.g(this.searchView, view, windowInsetsCompat, relativePadding);
	}
}

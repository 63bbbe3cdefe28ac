/*
 * Click listener bound to one Material SearchView that forwards the clicked view to a static
 * SearchView method chosen by kind: 0 calls f, 1 calls a, and any other value calls j.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
   public final int kind;
   public final SearchView searchView;

   public SearchViewClickListener(SearchView searchView, int kind) {
      this.kind = kind;
      this.searchView = searchView;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
         case 0:
            SearchView.f(searchView, view);
            break;

         case 1:
            SearchView.a(searchView, view);
            break;

         default:
            SearchView.j(searchView, view);
      }

   }
}

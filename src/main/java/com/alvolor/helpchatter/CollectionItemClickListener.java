/*
 * Click listener for a CollectionItemDialog: kind 0 forwards the click to
 * onCollectionItemCloseClick and any other kind to onCollectionItemShareClick, each given the
 * dialog and the clicked view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.CollectionItemDialog;

public final class CollectionItemClickListener implements View.OnClickListener {
  public final int kind;
  public final CollectionItemDialog collectionItemDialog;



  public CollectionItemClickListener(CollectionItemDialog collectionItemDialog, int kind) {
    this.kind = kind;
    this.collectionItemDialog = collectionItemDialog;
  }



  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      case 0: {
        CollectionItemDialog.onCollectionItemCloseClick(this.collectionItemDialog, v);
        break;
      }
      default: {
        CollectionItemDialog.onCollectionItemShareClick(this.collectionItemDialog, v);
        return;
      }

    }
  }
}

package com.alvolor.helpchatter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.amazon.device.ads.DTBAdMRAIDController;
import com.amazon.device.ads.DTBAdMRAIDExpandedController;
import com.google.android.material.search.SearchView;
import com.alvolor.wordxbeachandroid.adapters.CollectionAdapter;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.fragments.TitlePlayButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.TitleRankFragment;
import com.unity3d.ads.adplayer.AndroidWebViewContainer;

// Out of the build: the kinds of TouchDispatcher whose handlers the title fragments now register as method
// references and CollectionAdapter as its own lambda, and the kinds that call ad SDKs' internals (Unity, Amazon APS, Vungle,
// Chartboost) and material's SearchView of a newer material than the one served here. Nothing in the program
// builds these kinds; they were moved here unchanged from TouchDispatcher.java.

/**
 * One listener class serves many views. Kind picks the handler, and target is cast to the type
 * that case expects. A kind paired with the wrong target throws ClassCastException on the first
 * touch.
 */
public final class TouchDispatcherInternals
  implements View.OnTouchListener
{
  public final int kind;
  public final Object target;
  
  public TouchDispatcherInternals(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    switch (kind)
    {
    case 3: 
      return CollectionAdapter.handleTouch((CollectionAdapter.CollectionViewHolder)target, view, event);
    case 10: 
      return TitlePlayButtonFragment.handleTouch((TitlePlayButtonFragment)target, view, event);
    case 11: 
      return TitleRankFragment.handleTouch((TitleRankFragment)target, view, event);
    case 0: 
      return AndroidWebViewContainer.a((AndroidWebViewContainer)target, view, event);
    case 1: 
      return ApsAdViewImpl.d((ApsAdViewImpl)target, view, event);
    case 2: 
      return ApsInterstitialActivity.c((ApsInterstitialActivity)target, view, event);
    case 4: 
      return DTBAdMRAIDController.d((DTBAdMRAIDController)target, view, event);
    case 5: 
      return DTBAdMRAIDExpandedController.e((DTBAdMRAIDExpandedController)target, view, event);
    case 9: 
      return SearchView.c((SearchView)target, view, event);
    case 12: 
      return com.vungle.ads.internal.ui.view.j.a((com.vungle.ads.internal.ui.view.j)target, view, event);
    case 13: 
      return com.vungle.ads.internal.o1.a((com.vungle.ads.internal.o1)target, view, event);
    case 14: 
      return com.chartboost.sdk.impl.v2.a((com.chartboost.sdk.impl.hh)target, view, event);
    // Every kind above 14, and any negative kind, lands here and requires target to be a
    // GestureDetector.
    default: 
      return com.chartboost.sdk.impl.vl.a((GestureDetector)target, view, event);
    }
  }
}

/*
 * Shows a horizontally scrolling map of islands whose pack buttons reflect each pack's progress,
 * with layered scenery that moves at different rates as the map scrolls. onViewCreated sets the
 * display scale, binds the views, loads images and widens the scroll content. populateIslands then
 * maps every pack onto a child button of three button groups and stores weak references to those
 * buttons on each Island. waitForLayout, which reads those references and so must follow
 * populateIslands, waits for layout before applying button layouts, chaining the seven
 * connecting-line views and starting a pulse on the current button. Clicks on unlocked packs go to
 * the registered OnPackSelectedListener.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.animation.AnimatorSet;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.AppContext;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.customviews.MapConnectingLinesView;
import com.alvolor.wordxbeachandroid.customviews.ObservableHorizontalScrollView;
import com.alvolor.wordxbeachandroid.customviews.PackSoundPlayingButton;
import com.alvolor.wordxbeachandroid.utils.DeviceMemory;
import com.alvolor.wordxbeachandroid.utils.DisplayScaler;
import com.alvolor.wordxbeachandroid.utils.ImageLoader;
import com.alvolor.wordxbeachandroid.models.animations.PulseConfig;
import com.alvolor.wordxbeachandroid.models.islands.Island;
import com.alvolor.wordxbeachandroid.models.islands.IslandMapData;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.managers.ButtonAnimations;
import com.alvolor.wordxbeachandroid.managers.FeatureFlags;
import com.alvolor.wordxbeachandroid.managers.GameDataManager;
import com.alvolor.wordxbeachandroid.ui.CancellableAnimatorListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Registers itself with the scroll view so that scroll positions drive the parallax in
 * onScrollChanged.
 */
public class IslandMapFragment extends Fragment implements ObservableHorizontalScrollView.OnScrollListener {

    /**
     * Read from GameDataManager in onViewCreated; every later method iterates its islands, so none
     * may run before then.
     */
    private IslandMapData islandMap;
    /**
     * Set to each unlocked, uncompleted pack's button in turn, so with several such packs the last
     * one visited wins; auto-scroll and the pulse animation both target it.
     */
    private Button currentPlayButton;

    ObservableHorizontalScrollView scrollView;
    ConstraintLayout scrollContent;
    MapConnectingLinesView waterBackground;
    /**
     * The underwater, cloud and sea-level groups are the layers translated by onScrollChanged.
     */
    ConstraintLayout underwaterGroup;
    ConstraintLayout cloudGroup;
    ConstraintLayout seaLevelGroup;
    /**
     * Pack buttons come from these three groups, 40 packs per group, in the order populateIslands
     * visits packs.
     */
    ConstraintLayout buttonGroup1;
    ConstraintLayout buttonGroup2;
    ConstraintLayout buttonGroup3;

    ImageView comingSoonImage;

    /**
     * Each lines view takes the islands of one block of three map indices, and they are laid out
     * left to right in numeric order.
     */
    private MapConnectingLinesView connectingLines1;
    private MapConnectingLinesView connectingLines2;
    private MapConnectingLinesView connectingLines3;
    private MapConnectingLinesView connectingLines4;
    private MapConnectingLinesView connectingLines5;
    private MapConnectingLinesView connectingLines6;
    private MapConnectingLinesView connectingLines7;

    ImageView underwaterPit;
    ImageView underwaterSeaweed;
    ImageView fishesImage;
    ImageView coralsImage;
    ImageView underwaterOrca;
    ImageView jellyFishImage;
    ImageView squidImage;
    ImageView whaleImage;
    ImageView shipwreckImage;
    ImageView sailboatImage;
    ImageView waterLightImage;
    ImageView cruiseImage;
    ImageView wave1Image;
    ImageView orcaImage;
    ImageView wave2Image;
    ImageView wave3Image;
    ImageView wave4Image;

    private OnPackSelectedListener packSelectedListener;
    boolean isReady = false;
    /**
     * Numbers completed packs from 1 in visiting order; it is not reset here, so a second
     * populateIslands call continues the count.
     */
    private int unlockCounter = 1;
    /**
     * Global layout fires many times and its listener is never removed, so this flag makes the
     * auto-scroll happen once.
     */
    private boolean hasScrolledToCurrent = false;
    private AnimatorSet pulseAnimator;
    /**
     * Guards startPulseAnimation against stacking a second pulse on the same button.
     */
    private boolean isPulseRunning = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_island_map, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen height in density-independent units, for example 1280 px at density 2.0 gives
        // 640, is passed with the fixed value 731 to DisplayScaler, which every scale() call below
        // depends on, so this runs first.
        DisplayScaler.setHeightScale((int) (displayMetrics.heightPixels / displayMetrics.density), 731);
        DisplayScaler.setDensity(displayMetrics.density);

        islandMap = GameDataManager.getInstance().getIslandMapData();

        scrollView = (ObservableHorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        // Without this, onScrollChanged would never be called and the layers would not move.
        scrollView.setCallbacks(this);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);

        scrollContent = (ConstraintLayout) view.findViewById(R.id.scrollViewGroup);
        waterBackground = (MapConnectingLinesView) view.findViewById(R.id.waterBackground);

        underwaterGroup = (ConstraintLayout) view.findViewById(R.id.underwaterGroupLayout);
        cloudGroup = (ConstraintLayout) view.findViewById(R.id.cloudGroupLayout);
        seaLevelGroup = (ConstraintLayout) view.findViewById(R.id.seaLevelGroup);

        buttonGroup1 = (ConstraintLayout) view.findViewById(R.id.buttonGroup1);
        buttonGroup2 = (ConstraintLayout) view.findViewById(R.id.buttonGroup2);
        buttonGroup3 = (ConstraintLayout) view.findViewById(R.id.buttonGroup3);

        comingSoonImage = (ImageView) view.findViewById(R.id.comingsoonImageView);

        underwaterPit = (ImageView) view.findViewById(R.id.underwaterPit);
        underwaterSeaweed = (ImageView) view.findViewById(R.id.underwaterSeaweed);
        fishesImage = (ImageView) view.findViewById(R.id.fishes);
        coralsImage = (ImageView) view.findViewById(R.id.corals);
        underwaterOrca = (ImageView) view.findViewById(R.id.underwaterOrca);
        jellyFishImage = (ImageView) view.findViewById(R.id.jellyFish);
        squidImage = (ImageView) view.findViewById(R.id.squid);
        whaleImage = (ImageView) view.findViewById(R.id.whale);
        shipwreckImage = (ImageView) view.findViewById(R.id.shipwreck);

        sailboatImage = (ImageView) view.findViewById(R.id.sailboat);
        waterLightImage = (ImageView) view.findViewById(R.id.waterlight);
        cruiseImage = (ImageView) view.findViewById(R.id.cruise);
        wave1Image = (ImageView) view.findViewById(R.id.wave1);
        orcaImage = (ImageView) view.findViewById(R.id.orca);
        wave2Image = (ImageView) view.findViewById(R.id.wave2);
        wave3Image = (ImageView) view.findViewById(R.id.wave3);
        wave4Image = (ImageView) view.findViewById(R.id.wav4);

        connectingLines1 = (MapConnectingLinesView) view.findViewById(R.id.linesView1);
        connectingLines2 = (MapConnectingLinesView) view.findViewById(R.id.linesView2);
        connectingLines3 = (MapConnectingLinesView) view.findViewById(R.id.linesView3);
        connectingLines4 = (MapConnectingLinesView) view.findViewById(R.id.linesView4);
        connectingLines5 = (MapConnectingLinesView) view.findViewById(R.id.linesView5);
        connectingLines6 = (MapConnectingLinesView) view.findViewById(R.id.linesView6);
        connectingLines7 = (MapConnectingLinesView) view.findViewById(R.id.linesView7);

        // Both steps need the views bound above, and applyLayoutWidths edits layout params before
        // the first layout pass uses them.
        loadImages();
        applyLayoutWidths();
    }

    private void loadImages() {
        // The water background shows the deepSeaBlue colour until its image is loaded.
        ImageLoader.loadWithPlaceholder(this, R.drawable.underwaterbg, waterBackground, R.color.deepSeaBlue);

        ImageLoader.load(this, R.drawable.underwater_pit, underwaterPit);
        ImageLoader.load(this, R.drawable.underwater_seaweeeds, underwaterSeaweed);
        ImageLoader.load(this, R.drawable.fishes, fishesImage);
        ImageLoader.load(this, R.drawable.corals, coralsImage);
        ImageLoader.load(this, R.drawable.underwater_orca, underwaterOrca);
        ImageLoader.load(this, R.drawable.jellyfish, jellyFishImage);
        ImageLoader.load(this, R.drawable.underwater_squid, squidImage);
        ImageLoader.load(this, R.drawable.whales, whaleImage);
        ImageLoader.load(this, R.drawable.underwater_shipwreck, shipwreckImage);

        ImageLoader.load(this, R.drawable.water_sailboats, sailboatImage);
        ImageLoader.load(this, R.drawable.water_lights, waterLightImage);
        ImageLoader.load(this, R.drawable.cruise, cruiseImage);
        // The same waves drawable is reused for all four wave views.
        ImageLoader.load(this, R.drawable.water_waves, wave1Image);
        ImageLoader.load(this, R.drawable.water_orca, orcaImage);
        ImageLoader.load(this, R.drawable.water_waves, wave2Image);
        ImageLoader.load(this, R.drawable.water_waves, wave3Image);
        ImageLoader.load(this, R.drawable.water_waves, wave4Image);

        int containerId, bgId, placeHolderId;

        // Island images are found by name built from the island number, so island 3 uses id
        // "island3", drawable "island3" and placeholder "island3_placeholder"; islands with no
        // packs load nothing.
        for (Island island : islandMap.islands) {
            if (island.packs.isEmpty()) {
                continue;
            }

            containerId = getResources().getIdentifier("island" + island.number, "id", AppInfo.getPackageName());
            bgId = getResources().getIdentifier("island" + island.number, "drawable", AppInfo.getPackageName());
            placeHolderId = getResources().getIdentifier("island" + island.number + "_placeholder", "drawable", AppInfo.getPackageName());
            // Called from onViewCreated, where getView already returns the inflated view.
            ImageLoader.loadWithPlaceholder(this, bgId, (ImageView) getView().findViewById(containerId), placeHolderId);
        }
    }

    /**
     * Params are changed in place without setLayoutParams, so the new widths only apply at a later
     * layout pass, such as the first one after onViewCreated.
     */
    public void applyLayoutWidths() {
        FrameLayout.LayoutParams scrollContentParams = (FrameLayout.LayoutParams)scrollContent.getLayoutParams();
        scrollContentParams.width = DisplayScaler.scale(2400);

        ConstraintLayout.LayoutParams cloudGroupParams = (ConstraintLayout.LayoutParams) cloudGroup.getLayoutParams();
        cloudGroupParams.width = DisplayScaler.scale(3200);
    }

    /**
     * With no listener set, pack clicks are ignored by onPackButtonClicked.
     */
    public void setPackSelectedListener(OnPackSelectedListener listener) {
        packSelectedListener = listener;
    }

    /**
     * col and currentPack keep counting across islands, so the packs of all islands fill the
     * button groups as one continuous sequence.
     */
    public void populateIslands() {
        int row;
        PackSoundPlayingButton packButton;
        WeakReference<PackSoundPlayingButton> weakRef;

        View view = getView();
        KATextView tv;
        int containerId;
        int col = 1;
        int currentPack = 0;

         for (Island island : islandMap.islands) {
             containerId = getResources().getIdentifier("islandName" + island.number + "TextView", "id", AppInfo.getPackageName());
             tv = (KATextView) view.findViewById(containerId);

             // An island without a name view is skipped with its packs, so its packs take no
             // buttons, the counters do not move and its packButtons list is not set.
             if (tv == null) {
                continue;
             }

             tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayScaler.scale(12));
             tv.setTextColor(getResources().getColor(R.color.colorWhite));

            if (island.isUnlocked()) {
                tv.setText(island.name);
            } else {
                // Locked islands hide their name.
                tv.setText("????");
            }

            // The Island keeps its buttons only through weak references, so this list alone does
            // not keep the views reachable.
            ArrayList<WeakReference<PackSoundPlayingButton>> buttonList = new ArrayList<>();

            for (PackInfo packInfo : island.packs) {
                // Pack buttons sit at every fifth child of a button group, 40 per group
                row = col * 5;

                // The 40th pack of a group has col 40 and row 200, using child 199; col resets to
                // 0 and the increment below makes it 1 again, so the 41st pack uses child 4 of the
                // next group.
                if (row >= 200) {
                    col = 0;
                }

                // Example: currentPack 85 falls in buttonGroup3; the group depends only on this
                // count, not on the island.
                if (currentPack < 40) {
                    packButton = (PackSoundPlayingButton) buttonGroup1.getChildAt(row - 1);
                } else if(currentPack < 80) {
                    packButton = (PackSoundPlayingButton) buttonGroup2.getChildAt(row - 1);
                } else {
                    packButton = (PackSoundPlayingButton) buttonGroup3.getChildAt(row - 1);
                }

                packButton.setPackInfo(packInfo);
                weakRef = new WeakReference<PackSoundPlayingButton>(packButton);
                buttonList.add(weakRef);

                // Unlocked and uncompleted packs get the green play button and become the current
                // button, completed packs get a numbered unlock button, and all others are made
                // inactive with no click listener.
                if (packInfo.unlocked && !packInfo.completed) {
                    packButton.backgroundResId = R.drawable.selector_menuplaybutton_green;
                    currentPlayButton = packButton;
                    packButton.refresh();

                    // Scrolling waits for layout because getX is only meaningful after the button
                    // has been positioned.
                    packButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (!hasScrolledToCurrent) {
                                scrollToCurrentPlay();
                                hasScrolledToCurrent = true;
                            }
                        }
                    });

                    packButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onPackButtonClicked((PackSoundPlayingButton)view);
                        }
                    });
                } else if (packInfo.completed) {
                    packButton.backgroundResId = R.drawable.selector_button_unlock;
                    // Example: the third completed pack visited gets the label "3".
                    packButton.label = "" + unlockCounter;
                    packButton.labelTextSize = DisplayScaler.scale(14);
                    packButton.labelPadding = DisplayScaler.scale(5);
                    unlockCounter++;

                    packButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onPackButtonClicked((PackSoundPlayingButton)view);
                        }
                    });
                } else {
                    packButton.active = false;
                }

                currentPack++;
                col++;
            }

            // waitForLayout, updateButtonStates and setupConnectingLines all skip islands whose
            // list is still null.
            island.packButtons = buttonList;
        }
    }

    /**
     * Refreshes every live pack button, then attaches a one-shot layout listener to the last
     * button of the second-to-last island; setup runs only if that button exists, which also needs
     * at least two islands.
     */
    public void waitForLayout() {
        for (int i = 0; i < islandMap.islands.size(); i++) {
            Island island = islandMap.islands.get(i);
            if (island.packButtons == null) {
                continue;
            }

            for (int j = 0; j < island.packButtons.size(); j++) {
                final WeakReference<PackSoundPlayingButton> buttonRef = island.packButtons.get(j);

                if (buttonRef != null && buttonRef.get() != null) {
                    final PackSoundPlayingButton button = buttonRef.get();
                    button.refresh();

                    // Example: with 8 islands, the listener goes on the last button of index 6.
                    if (i == islandMap.islands.size() - 2 && j == island.packButtons.size() - 1) {
                        button.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself before doing work so the setup runs
                                // only once; the removal method was renamed in Jelly Bean, hence
                                // the two branches.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    button.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                                // Button layouts, then connecting lines, then the pulse run in
                                // this fixed order, all after layout has happened.
                                updateButtonStates();
                                setupConnectingLines();
                                startPulseAnimation();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Calls applyLayout on every pack button whose reference is still live.
     */
    private void updateButtonStates(){
        for (Island island : islandMap.islands) {
            if (island.packButtons == null) {
                continue;
            }

            for (WeakReference<PackSoundPlayingButton> buttonRef : island.packButtons) {
                if (buttonRef != null && buttonRef.get() != null) {
                    buttonRef.get().applyLayout();
                }
            }
        }
    }

    /**
     * Completed packs can be clicked too, but only unlocked packs reach the listener.
     */
    private void onPackButtonClicked(PackSoundPlayingButton button) {
        PackInfo packInfo = button.getPackInfo();
        if (packInfo.unlocked && packSelectedListener != null) {
            packSelectedListener.onPackSelected(packInfo);
        }
    }

    /**
     * Subtracts half the screen width to centre the button, so x 1500 on a 1080-pixel screen
     * scrolls to 960; without an activity the metrics stay zero and it scrolls to the button's own
     * x.
     */
    public void scrollToCurrentPlay() {
        if (currentPlayButton != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(displayMetrics);
            }

            int widthPixels = displayMetrics.widthPixels;
            scrollView.smoothScrollTo((int) (currentPlayButton.getX() - widthPixels / 2), (int) (currentPlayButton.getY()));
        }
    }

    /**
     * Groups islands by map index in blocks of three, counting every island including skipped
     * ones: index 7 goes to view 3, and every index from 18 up goes to view 7.
     */
    private void setupConnectingLines() {
        int size = islandMap.islands.size();
        for (int i = 0; i < size; i++) {
            Island island = islandMap.islands.get(i);
            if (island.packButtons == null) {
                continue;
            }

            if (i < 3) {
                connectingLines1.islands.add(island);
            } else if (i < 6) {
                connectingLines2.islands.add(island);
            } else if (i < 9) {
                connectingLines3.islands.add(island);
            } else if (i < 12) {
                connectingLines4.islands.add(island);
            } else if (i < 15) {
                connectingLines5.islands.add(island);
            } else if (i < 18) {
                connectingLines6.islands.add(island);
            } else {
                connectingLines7.islands.add(island);
            }
        }

        connectingLines1.layoutLines();
        // Each lines view starts at the right edge of the one before it, so each getRightX is read
        // only after that view's layoutLines has run, and each leftX is set before its own.
        connectingLines2.leftX = connectingLines1.getRightX();
        connectingLines2.layoutLines();
        connectingLines3.leftX = connectingLines2.getRightX();
        connectingLines3.layoutLines();
        connectingLines4.leftX = connectingLines3.getRightX();
        connectingLines4.layoutLines();
        connectingLines5.leftX = connectingLines4.getRightX();
        connectingLines5.layoutLines();
        connectingLines6.leftX = connectingLines5.getRightX();
        connectingLines6.layoutLines();
        connectingLines7.leftX = connectingLines6.getRightX();
        connectingLines7.layoutLines();

        // The last view ends at the centre of the coming-soon image; the hit rect is in the
        // parent's coordinates, so a rect of 100,200,300,400 gives the point (200,300).
        connectingLines7.squareCorner = true;

        Rect viewBounds = new Rect();
        comingSoonImage.getHitRect(viewBounds);
        Point endPoint = new Point((int)viewBounds.exactCenterX(), (int)viewBounds.exactCenterY());
        connectingLines7.endPoint = endPoint;

        assignLineButtons();
        updateDashedLines();
    }

    /**
     * Lists the buttons at each join between consecutive lines views, the last of one and the
     * first of the next, giving six pairs in twelve entries, for the water background.
     */
    private void assignLineButtons() {
        ArrayList<PackSoundPlayingButton> buttons = new ArrayList<>();

        buttons.add(connectingLines1.lastButton);
        buttons.add(connectingLines2.firstButton);
        buttons.add(connectingLines2.lastButton);
        buttons.add(connectingLines3.firstButton);
        buttons.add(connectingLines3.lastButton);
        buttons.add(connectingLines4.firstButton);
        buttons.add(connectingLines4.lastButton);
        buttons.add(connectingLines5.firstButton);
        buttons.add(connectingLines5.lastButton);
        buttons.add(connectingLines6.firstButton);
        buttons.add(connectingLines6.lastButton);
        buttons.add(connectingLines7.firstButton);

        waterBackground.setPackButtons(buttons);
    }

    /**
     * Unless the flag allows dashed lines on every device, they are skipped when available memory
     * is below the remote threshold times 1,000,000, for example 512 becomes 512,000,000; the long
     * literal keeps a large threshold such as 3000 from overflowing int.
     */
    private void updateDashedLines() {
        try {
            if (!FeatureFlags.getInstance().isEnabled("showDashedLinesOnLowRAMDevices")) {

                int ramThreshold = AppContext.getInstance().getRemoteConfig().values.getInt("ramThresholdForDashedLines");
                long deviceSpareMemory = DeviceMemory.getAvailableMemory(getContext());
                if (deviceSpareMemory < ramThreshold * 1000000L) {
                    return;
                }
            }

            // Any exception from the flag, config or memory lookup, or from these calls, ends the
            // method, leaving the remaining views without dashed lines.
            connectingLines1.showDashedLines();
            connectingLines2.showDashedLines();
            connectingLines3.showDashedLines();
            connectingLines4.showDashedLines();
            connectingLines5.showDashedLines();
            connectingLines6.showDashedLines();
            connectingLines7.showDashedLines();
            waterBackground.invalidate();

        } catch (Exception ex){
            return;
        }

    }

    /**
     * Does nothing when no pack is current, which happens when every pack is completed or locked.
     */
    private void startPulseAnimation() {
        if (currentPlayButton == null || isPulseRunning) {
            return;
        }

        PulseConfig pulseConfig = new PulseConfig();
        pulseAnimator = ButtonAnimations.startPulse(currentPlayButton, pulseConfig);
        isPulseRunning = true;
    }

    /**
     * Relies on the first listener of the pulse set being a CancellableAnimatorListener, and marks
     * it cancelled before resetting the button's animated state.
     */
    private void stopPulseAnimation() {
        if (pulseAnimator != null && currentPlayButton != null) {
            pulseAnimator.cancel();
            CancellableAnimatorListener animatorListener = ((CancellableAnimatorListener) pulseAnimator.getListeners().get(0));
            animatorListener.cancelled = true;
            ButtonAnimations.reset(currentPlayButton);
            pulseAnimator = null;
            isPulseRunning = false;
        }
    }

    /**
     * Each layer moves by its own share of the scroll offset: at scrollX 1000 the underwater group
     * shifts 50, the sea level 100 and the clouds -400.
     */
    @Override
    public void onScrollChanged(int scrollX) {
        underwaterGroup.setTranslationX(0.05f * scrollX);
        seaLevelGroup.setTranslationX(0.1f * scrollX);
        cloudGroup.setTranslationX(-0.4f * scrollX);
    }

    /**
     * Stops the pulse before teardown so the animator no longer drives the button.
     */
    @Override
    public void onDestroy() {
        stopPulseAnimation();
        super.onDestroy();
    }

    /**
     * Required by the scroll listener interface; scroll start and end need no handling here.
     */
    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
    }

    /**
     * Receives the PackInfo of a clicked unlocked pack.
     */
    public interface OnPackSelectedListener {
        void onPackSelected(PackInfo packInfo);
    }
}

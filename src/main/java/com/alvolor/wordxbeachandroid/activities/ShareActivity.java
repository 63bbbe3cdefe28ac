/*
 * Shows a static copy of a puzzle result (its letters and the answers the player placed) and
 * shares a screenshot of it. After a delay, it saves that view as a JPEG on external storage and
 * opens the system share chooser for it. onCreate picks the puzzle, fills the two fragments and
 * reads the delay. onResume schedules the capture, and the posted runnable then sets delayElapsed,
 * so the resume that follows the chooser closes the activity. captureScreenshot and
 * launchShareChooser build the same fixed file path, so the capture must succeed before the
 * chooser is launched.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.alvolor.wordxbeachandroid.AppContext;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.converters.PuzzleConverter;
import com.alvolor.wordxbeachandroid.utils.ScreenshotCapturer;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.models.grid.GridWord;
import com.alvolor.wordxbeachandroid.models.grid.LetterGrid;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleShareData;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleSolution;
import com.alvolor.wordxbeachandroid.managers.GameDataManager;
import com.alvolor.wordxbeachandroid.managers.ShareHistoryManager;
import com.alvolor.wordxbeachandroid.receivers.ApplicationSelectorReceiver;
import com.alvolor.wordxbeachandroid.systems.analytics.EventTracker;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;

public class ShareActivity extends FragmentActivity
{
    private ConstraintLayout screenshotView;
    private AnswerBoxFragment answerBox;
    private LetterDishFragment letterDish;

    private String puzzleIdentifier;
    /**
     * Wait before capturing and sharing, in milliseconds: the remote-config value
     * "shareAppChooserDelay", or 500 when that cannot be read.
     */
    private long delayMs;
    /**
     * Stays false until the posted runnable has run, which lets onResume tell the first resume
     * from the return out of the chooser.
     */
    private boolean delayElapsed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);

        Bundle bundle = getIntent().getExtras();

        // Obtain the puzzle identifier to share.
        if (bundle != null && bundle.getString("intentSharePuzzleIdentifier") != null) {
            // An identifier passed in the intent takes precedence over the puzzle currently in
            // progress.
            puzzleIdentifier = bundle.getString("intentSharePuzzleIdentifier");
        } else {
            puzzleIdentifier = AppContext.getInstance().getPuzzleProgress().currentPuzzleIdentifier;
        }

        // Getting the puzzle in progress.
        if (puzzleIdentifier != null && !GameDataManager.getInstance().isLoading()) {
            // The views are looked up only on this branch, and postShare and onAttachedToWindow
            // use them afterwards.
            screenshotView = findViewById(R.id.screenshotView);
            answerBox = (AnswerBoxFragment)getSupportFragmentManager().findFragmentById(R.id.answersViewFragment);
            letterDish = (LetterDishFragment)getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);

            final PuzzleSolution solution = GameDataManager.getInstance().getPuzzle(puzzleIdentifier);
            final PuzzleShareData shareData = PuzzleConverter.toShareData(solution);

            showPuzzleResult(shareData);

            try {
                // The org.json getInt throws JSONException when the key is missing or is not a
                // number, and that case falls back to 500 ms.
                delayMs = AppContext.getInstance().getRemoteConfig().properties.getInt("shareAppChooserDelay");
            } catch (JSONException e) {
                delayMs = 500;
            }

            // Reached once for each creation that has a puzzle to show, before any image is
            // captured or shared.
            AppContext.getInstance().onSharePuzzle(puzzleIdentifier);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The first resume schedules the share. A later resume, after the runnable has run,
        // usually means the user came back from the chooser.
        if(delayElapsed) {
            finish();
        } else {
            postShare(delayMs);
        }
    }

    private void postShare(long millis) {
        // Use a delay when dealing with android share intents.
        screenshotView.postDelayed(new Runnable() {
            public void run() {
                // The image file must be written before the chooser is given its URI. A failed
                // capture has closed the screen, and no chooser is started.
                if (captureScreenshot()) {
                    launchShareChooser();
                }

                // Set only after the share attempt, so only the next resume closes the activity.
                delayElapsed = true;
            }
        }, millis);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Turns off gestures on the letter dish so the captured letters are only shown and cannot
        // be played.
        letterDish.gestureHandler.state.enabled = false;
    }

    private void showPuzzleResult(PuzzleShareData shareData)
    {
        letterDish.letterDishView.setLetters(shareData.letters);

        // Grid from the player
        LetterGrid playerGrid = shareData.grid;

        // Grid from the solver
        final PuzzleSolution solution = AppContext.getInstance().getPuzzleSolver().solve(shareData);
        final PuzzleShareData solverShareData = PuzzleConverter.toSolvedShareData(shareData, solution);
        LetterGrid solverGrid = solverShareData.grid;

        // Detect if the player solved the puzzle before
        boolean hasSolvedPuzzleBefore = AppContext.getInstance().getPuzzleProgress().isPuzzleSolved(shareData.puzzleIdentifier);

        // Display Elite word
        answerBox.showAnswerSlots(new LetterGrid(shareData.grid.getCells(false)), shareData.eliteWord, hasSolvedPuzzleBefore);

        // Display the solver's words that appear in the player's grid
        for (String word : solution.wordList.getWords()) {
            // findWord returns null for a solver word the player never placed. For example, if the
            // solver finds SEA and TIDE but only SEA is in the player's grid, only SEA is
            // revealed.
            final GridWord wordPlacement = shareData.grid.findWord(word);
            if (wordPlacement == null) {
                continue;
            }

            answerBox.showWord(wordPlacement, false, hasSolvedPuzzleBefore);
        }
    }

    /**
     * Returns true once a fresh image is written. Otherwise the screen is closed and false is
     * returned.
     */
    private boolean captureScreenshot()
    {
        // Without mounted external storage the image cannot be written, so the screen closes
        // before any capture.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            finish();
            return false;
        }

        // Create a screenshot of the entire view.
        ScreenshotCapturer screenshotCapturer = new ScreenshotCapturer();
        Bitmap bitmap = null;
        // A view that has not been laid out yet reports zero size, and capturing it is skipped, so
        // the bitmap stays null.
        if(screenshotView.getWidth() > 0 && screenshotView.getHeight() > 0)  {
            bitmap = screenshotCapturer.capture(screenshotView);
        }

        File mediaStorageDir;

        // Built from the external storage root. launchShareChooser rebuilds this same path to find
        // the file.
        mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "Pictures/WordBeach");

        mediaStorageDir.mkdirs();

        // A null bitmap, an exception while writing or a failed compress leaves no fresh image,
        // so the screen closes.
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(mediaStorageDir + "/shareImage.jpg");
            // Quality 100 is the highest JPEG setting. Each share overwrites the same
            // shareImage.jpg.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.close();
            if (written) {
                return true;
            }
        } catch (Exception ex) {

        }
        finish();
        return false;
    }


    private void launchShareChooser()
    {
        File mediaStorageDir;

        // Obtain the shareimage
        mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "Pictures/WordBeach");

        File imageFile = new File(mediaStorageDir, "shareImage.jpg");
        // The file is turned into a content URI under this provider authority, so the receiving
        // app reads it through the provider instead of through a raw file path.
        Uri imageUri = FileProvider.getUriForFile(this, "com.alvolor.wordxbeachandroid.provider", imageFile);

        // Create share intent.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        // Broadcast to ApplicationSelectorReceiver when an app is chosen
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, ApplicationSelectorReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

        // The createChooser overload that takes an IntentSender exists from API 22. On older
        // devices the chooser opens without that callback, so ApplicationSelectorReceiver is not
        // told which app was picked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startActivity(Intent.createChooser(shareIntent, "Choose an app", pendingIntent.getIntentSender()));
        }else{
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }

        // Records a puzzle's first share and logs "sharePuzzle" once per puzzle. This happens when
        // the chooser opens, whether or not an app is then chosen.
        if (!ShareHistoryManager.getInstance().hasShared(puzzleIdentifier)) {
            ShareHistoryManager.getInstance().addShared(puzzleIdentifier);
            ShareHistoryManager.getInstance().save();

            EventTracker.logEvent("sharePuzzle");
        }
    }
}

package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.models.events.SetupDishEvent;
import com.alvolor.wordxbeachandroid.models.events.ShuffleLettersEvent;
import com.alvolor.wordxbeachandroid.models.letters.Letter;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;
import com.alvolor.wordxbeachandroid.ui.views.LetterView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Lays the letter views out on a circle around center and shuffles them. lettersOrder maps each
 * view index to the index of the slot it occupies in letterPositions.
 */
public class LetterDishManager implements LetterInputManager.LetterInputManagerDatasource
{
	/*
	 ***************** FIELDS
	 */

	public int radius;
	public Point center;

	public LetterArray letters;
	public ArrayList<Point> letterPositions;
	public ArrayList<Point> originalPositions;
	public ArrayList<LetterView> letterViews;
	public int letterViewSide;
	public boolean shouldSendSetupDishEvent;

	public int[] lettersOrder;
	public boolean lettersOrderForShare;

	public boolean shuffleTimerRunning;

	public LetterDishManager()
	{
	}

	/**
	 * onFinish runs 400 ms after the last start, and onTick does nothing.
	 */
	public final CountDownTimer shuffleTimer = new CountDownTimer(400L, 400L) {
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			EagerEventDispatcher.dispatch(new ShuffleLettersEvent(null, false));
			shuffleTimerRunning = false;
		}
	};

	/*
	 ***************** LETTER INPUT MANAGER DATASOURCE
	 */
	@Override
	public ArrayList<LetterView> letterViewsInDish()
	{
		// Returns the live list, which setupDish replaces on every rebuild.
		return this.letterViews;
	}

	/*
	 ***************** DISH SETUP
	 */

	public void setCenter(Point center)
	{
		this.center = center;
	}

	public void setRadius(int radius)
	{
		this.radius = radius;
	}

	public void setLetters(LetterArray letters)
	{
		this.letters = letters;
	}

	public void setLetterViewSide(int letterViewSide)
	{
		this.letterViewSide = letterViewSide;
	}

	public void setLettersOrderForShare(boolean lettersOrderForShare)
	{
		this.lettersOrderForShare = lettersOrderForShare;
	}

	public void setLettersOrder(int[] newLettersOrder)
	{
		this.lettersOrder = newLettersOrder;
	}

	/**
	 * Rebuilds the dish: one slot per letter, old views removed from parentView, new ones added.
	 * center, radius, letters and letterViewSide must be set first.
	 */
	public void setupDish(Context context, ViewGroup parentView) {
		//calculate position of letters, in clock wise order starting at the top
		double angle;
		ArrayList<Point> newLetterPositions = new ArrayList<>();
		int numberOfLetters = this.letters.getLetterCount();
		for (int i = 0; i < numberOfLetters; i++) {
			if (i == 0) {
				angle = (-Math.PI / 2);
			} else {
				// Slots start at the top and step clockwise because screen y grows downward. With
				// 4 letters, radius 100 and center (200, 200), the slots are (200, 100), (300,
				// 200), (200, 300) and (100, 200).
				angle = (-Math.PI / 2) + (Math.PI * 2 / numberOfLetters * i);
			}

			int xLoc = (int) (this.center.x + radius * Math.cos(angle));
			int yLoc = (int) (this.center.y + radius * Math.sin(angle));

			Point position = new Point(xLoc, yLoc);
			newLetterPositions.add(position);
		}

		//generate original positions
		originalPositions = newLetterPositions;
		// letterPositions is a separate list that holds the same Point objects as
		// originalPositions.
		letterPositions = new ArrayList<>(originalPositions);

		// An order set through setLettersOrder for sharing is kept. It needs one entry per letter,
		// each a valid slot index.
		if(lettersOrderForShare != true) {
			//generate initial order, each letter at its own index
			lettersOrder = new int[this.letterPositions.size()];
			for (int index = 0; index < lettersOrder.length; index++) {
				lettersOrder[index] = index;
			}
		}

		//generate letter views
		//clear prev views
		if (this.letterViews != null){
			if (this.letterViews.size() > 0) {
				for (int i=0; i < this.letterViews.size(); i++) {
					LetterView view = this.letterViews.get(i);
					parentView.removeView(view);
				}
			}
		}

		ArrayList<LetterView> letterViews = new ArrayList<>();
		for (int i =0; i < letters.getLetterCount(); i++)
		{
			Letter letterModel = letters.getLetterAtIndex(i);

			LetterView letterView = new LetterView(context, letterModel.identifier, letterModel.letterValue, -1, letterViewSide);

			//set width and height equal and a fixed number of pixels
			letterView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Width and height are set to letterViewSide so the centering below can read them
			// before layout runs.
			letterView.getLayoutParams().width = letterViewSide;
			letterView.getLayoutParams().height = letterViewSide;

			letterViews.add(letterView);
		}

		this.letterViews = letterViews;

		//loop through and set positions, add to view hierarchy
		for (int index = 0; index < this.letterViews.size(); index++) {
			int letterPositionsIndex = lettersOrder[index];
			LetterView letterView = this.letterViews.get(index);

			Point position = this.letterPositions.get(letterPositionsIndex);
			float xPoint = position.x - (letterView.getLayoutParams().width / 2.0f);
			float yPoint = position.y - (letterView.getLayoutParams().height / 2.0f);
			letterView.setX(xPoint);
			letterView.setY(yPoint);
			// originalPosition holds the view's top-left corner, not its center.
			letterView.originalPosition = new Point((int) xPoint,(int) yPoint);
			parentView.addView(letterView);
		}

		// Sent once per setting of the flag, which is cleared here.
		if (shouldSendSetupDishEvent) {
			EagerEventDispatcher.dispatch(new SetupDishEvent());
			shouldSendSetupDishEvent = false;
		}
	}

	/**
	 * Gives each view a random slot with no slot reused, so the new lettersOrder is a permutation
	 * of the slot indices.
	 */
	public void shuffleLetterViews(boolean animated) {

		//new point positions start out as the letter positions, random positions are pulled from this array and then it is pruned using remove()
		Random random = new Random();
		ArrayList<Point> newPointPositions = new ArrayList<>(this.letterPositions);

		boolean letterChangedLocation = false;

		int[] newLettersOrder = new int[this.letterViews.size()];
		//loop through letter views
		for (int i = 0; i < this.letterViews.size(); i++) {

			LetterView letterView = this.letterViews.get(i);

			//get a random point from new point array
			int indexOfRandomPointPosition = random.nextInt(newPointPositions.size());
			Point randomPosition = newPointPositions.get(indexOfRandomPointPosition);

			int lettersOrderIndex = 0;

			//find the index of this point in the original positions
			for (int c = 0; c < originalPositions.size(); c++) {
				Point originalPosition = originalPositions.get(c);
				// Slots are matched by value. If two slots share coordinates, the first index
				// wins.
				if (originalPosition.equals(randomPosition)) {
					lettersOrderIndex = c;
					break;
				}

			}

			//remove this point from the array
			newPointPositions.remove(indexOfRandomPointPosition);

			//create a point with the new origin (top left of view)
			Point letterViewCenterPoint = letterView.centerPoint();
			//only move letters whose center differs from the new position
			if (letterViewCenterPoint.x != randomPosition.x || letterViewCenterPoint.y != randomPosition.y) {
				letterChangedLocation = true; //something's changed using this flag so we know to skip the last if
				int xPoint = randomPosition.x - (letterView.getWidth() / 2);
				int yPoint = randomPosition.y - (letterView.getHeight() / 2);
				letterView.originalPosition = new Point(xPoint, yPoint);
				if (animated) {
					ViewAnimationManager.animateViewToPoint(letterView, randomPosition, 400);
				} else {
					letterView.setX(letterView.originalPosition.x);
					letterView.setY(letterView.originalPosition.y);
				}
			}

			//store new order
			newLettersOrder[i] = lettersOrderIndex;
		}

		// If every view drew its own slot, the first two are swapped so a shuffle always moves
		// something. This needs at least two letters, or get(1) throws.
		if (letterChangedLocation == false) {
			//no letter changed location, so swap the first two letters
			LetterView firstLetterView = this.letterViews.get(0);
			LetterView secondLetterView = this.letterViews.get(1);

			//just swap locations
			int index0Pos = newLettersOrder[0];
			newLettersOrder[0] = newLettersOrder[1];
			newLettersOrder[1] = index0Pos;

			//grab their center points
			Point firstLetterCenter = firstLetterView.centerPoint();
			Point secondLetterCenter = secondLetterView.centerPoint();

			//grab their original positions
			Point firstLetterOriginalPosition = firstLetterView.originalPosition;
			Point secondLetterOriginalPosition = secondLetterView.originalPosition;

			//set first to second origin and etc
			firstLetterView.originalPosition = secondLetterOriginalPosition;
			secondLetterView.originalPosition = firstLetterOriginalPosition;

			//animate first view to second point
			if (animated) {
				ViewAnimationManager.animateViewToPoint(firstLetterView, secondLetterCenter, 400);
			} else {
				firstLetterView.setX(firstLetterView.originalPosition.x);
				firstLetterView.setY(firstLetterView.originalPosition.y);
			}
			if (animated) {
				ViewAnimationManager.animateViewToPoint(secondLetterView, firstLetterCenter, 400);
			} else {
				secondLetterView.setX(secondLetterView.originalPosition.x);
				secondLetterView.setY(secondLetterView.originalPosition.y);
			}
		}

		//dispatch a shuffle event now and another one when the count down timer finishes

		if (shuffleTimerRunning) {
			// A shuffle within 400 ms of the previous one restarts the timer without a new start
			// event. Each burst therefore sends one true event at its start and one false event
			// 400 ms after its last shuffle.
			shuffleTimer.cancel();
			shuffleTimer.start();
		} else {
			EagerEventDispatcher.dispatch(new ShuffleLettersEvent(null, true));
			shuffleTimer.start();
			shuffleTimerRunning = true;
		}

		this.lettersOrder = newLettersOrder;
	}

	public void updateLetterAvailability(ArrayList<String> disabledLetters){
		if(this.letterViews != null) {
			for (LetterView letterView : this.letterViews) {
				if (disabledLetters.contains(letterView.letterValue))
					letterView.setAlpha( 0.5f);
			}
		}
	}

	public boolean hasGrayedOutLetterView(){
		if(this.letterViews == null)
			return false;
		for (LetterView v : this.letterViews) {
			// Exact float comparison works because 0.5 is exactly representable and is the value
			// set in updateLetterAvailability.
			if(v.getAlpha() == (float)0.5)
				return true;
		}
		return false;
	}

	public ArrayList<Point> getLettersPosition(){
		return this.letterPositions;
	}

	public int[] getLettersOrder(){
		return this.lettersOrder;
	}

	public Point getLetterPossition(Letter letter){
		for (int i =0; i < this.letters.getLetterCount(); i++) {
			Letter letterModel = this.letters.getLetterAtIndex(i);
			if (letterModel.identifier.equals(letter.identifier)) {
				return this.letterPositions.get(this.lettersOrder[i]);
			}
		}
		return null;
	}
}

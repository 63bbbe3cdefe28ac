/*
 * Lays out a small ring of letter views. The caller sets the letters, centre point, radius and
 * view side. setupDish then removes views from any earlier setup, computes one point per letter
 * spaced evenly around a circle starting straight up, creates a square LetterView for each letter
 * and adds each view to the parent centred on its point. dishPositions and letterViews stay
 * index-aligned with the letters.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.models.letters.Letter;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;
import com.alvolor.wordxbeachandroid.ui.views.LetterView;

import java.util.ArrayList;

public class MiniLetterDishManager
{
    /**
     * Raw lists: dishPositions holds Point objects and letterViews holds LetterView objects, both
     * in letter order.
     */
    public ArrayList dishPositions;
    public ArrayList letterViews;
    public int radius;
    public Point center;
    public int letterViewSide;
    public LetterArray letters;

    public LetterArray getLetters()
    {
        return this.letters;
    }

    public void setCenter(Point center)
    {
        this.center = center;
    }

    public void setLetterViewSide(int side)
    {
        this.letterViewSide = side;
    }

    public void setLetters(LetterArray letters)
    {
        this.letters = letters;
    }

    public void setRadius(int radius)
    {
        this.radius = radius;
    }

    /**
     * Does nothing when no letters are set. center must be set before the call, because every
     * position is computed from it.
     */
    public void setupDish(Context context, ViewGroup parent)
    {
        if (this.letters != null) {
            //remove letter views if they already exist
            if (this.letterViews != null && this.letterViews.size() > 0) {
                int count = this.letterViews.size();
                for (int i = 0; i < count; i++) {
                    LetterView letterView = (LetterView) this.letterViews.get(i);
                    parent.removeView(letterView);
                }
            }

            //calculate positions of the letters on a circle around the center, starting at the top
            ArrayList positions = new ArrayList();
            int letterCount = this.letters.getLetterCount();
            for (int i = 0; i < letterCount; i++) {
                // An angle of -π/2 points up because screen y grows downward, and each later
                // letter steps by 2π/n, going clockwise on screen. With 4 letters and radius 100
                // around (200,200), the angles -90°, 0°, 90° and 180° give (200,100), (300,200),
                // (200,300) and (100,200).
                double angle = -Math.PI / 2.0f;
                if (i != 0) {
                    angle += ((Math.PI * 2.0f) / letterCount) * (i);
                }

                // The int cast truncates toward zero, so a point can sit up to one pixel off the
                // exact circle.
                int x = (int) ((this.center.x) + this.radius * Math.cos(angle));
                int y = (int) ((this.center.y) + this.radius * Math.sin(angle));
                Point position = new Point(x, y);
                positions.add(position);
            }
            this.dishPositions = positions;

            //create letter views
            ArrayList letterViews = new ArrayList();
            int letterCount2 = this.letters.getLetterCount();
            for (int i = 0; i < letterCount2; i++) {
                Letter letter = this.letters.getLetterAtIndex(i);
                LetterView letterView = new LetterView(context, letter.identifier, letter.letterValue, -1, this.letterViewSide);
                // WRAP_CONTENT is set first, but the width and height are overwritten just after,
                // so every view ends up letterViewSide pixels square.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                letterView.setLayoutParams(layoutParams);
                letterView.getLayoutParams().width = letterViewSide;
                letterView.getLayoutParams().height = letterViewSide;
                letterViews.add(letterView);
            }
            this.letterViews = letterViews;

            //position letter views centered on their points and add them to the parent
            int letterViewCount = this.letterViews.size();
            for (int i = 0; i < letterViewCount; i++) {
                LetterView letterView = (LetterView) this.letterViews.get(i);
                Point position = (Point) this.dishPositions.get(i);
                // Subtracting half the side makes the point the view's centre: a side of 60 at
                // (200,100) gives a top-left corner of (170,70).
                float x = position.x - letterView.getLayoutParams().width / 2.0f;
                float y = position.y - letterView.getLayoutParams().height / 2.0f;
                letterView.setX(x);
                letterView.setY(y);
                parent.addView(letterView);
            }
        }
    }
}

/*
 * Paints a red circular badge with a white centred count near the top-right corner of its bounds.
 * Both paints are built once in the constructor from a dimension resource. setCount stores the
 * text, decides whether draw paints anything and asks for a redraw.
 */
package onliner.ir.talebian.woocommerce.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import onliner.ir.talebian.woocommerce.R;

public  class CreateDrawble extends Drawable {
    private Paint mBadgePaint;
    private Paint mTextPaint;
    private Rect mTxtRect=new Rect();

    private String mCount="" ;
    private boolean mWillDraw;

    public CreateDrawble(Context context) {

        float mTextSize = context.getResources().getDimension(R.dimen.badge_count_textsize);

        mBadgePaint = new Paint();
        mBadgePaint.setColor(Color.parseColor("#c62b33"));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#ffffff"));
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the top-right quadrant of the icon.

        /*Using Math.max rather than Math.min */
        float radius = ((Math.max(width, height) / 2))/2;
        float centerX = (width - radius - 1)+5;
        float centerY = radius -5;
        // The circle grows slightly with longer text: for radius 12 it is (int)17.5 = 17 for up to
        // two characters, and (int)18.5 = 18 otherwise.
        if(mCount.length()<=2){
            canvas.drawCircle(centerX, centerY, (int)(radius+5.5), mBadgePaint);
        }else {
            canvas.drawCircle(centerX, centerY, (int)(radius+6.5), mBadgePaint);
        }
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);

        float textHeight=mTxtRect.bottom-mTxtRect.top;
        // Half the text height is added to centreY because drawText places the baseline at y; the
        // height is measured from the count string itself.
        float textY = centerY+(textHeight/2f);

        // Any count longer than two characters, such as "100", is shown as "99+".
        if (mCount.length() > 2) {
            canvas.drawText("99+", centerX, textY, mTextPaint);
        }else {
            canvas.drawText(mCount, centerX, textY, mTextPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setCount(String count) {
        mCount = count;

        // Only draw a badge if there are notifications.
        mWillDraw =!count.equalsIgnoreCase("0");
        invalidateSelf();
    }
}

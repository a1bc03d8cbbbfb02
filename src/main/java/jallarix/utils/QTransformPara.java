/*
 * Plain mutable holder for transform parameters: blur lengths, scale, whole-number angles, shift,
 * a float rectangle and clear color channels, each public field starting at zero.
 */
package jallarix.utils;

public class QTransformPara
{
    public int mTransformType = 0;
    
    //Blur settings
    public int mBlurLenH = 0;
    public int mBlurLenV = 0;  
    
    //Transform settings
    public float mScaleX = 0;
    public float mScaleY = 0;
    public float mScaleZ = 0;  
    public int mAngleX = 0;
    public int mAngleY = 0;
    public int mAngleZ = 0; 
    public float mShiftX = 0;
    public float mShiftY = 0;
    public float mShiftZ = 0; 
    public float mRectL = 0;
    public float mRectT = 0;
    public float mRectR = 0;
    public float mRectB = 0;
    
    //Clear back ground
    public int mClearR = 0; 
    public int mClearG = 0; 
    public int mClearB = 0;
    public int mClearA = 0;    
}

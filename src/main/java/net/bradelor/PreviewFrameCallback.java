/*
 * Camera preview callback that turns each YUV frame into an ARGB bitmap and optionally scales it.
 * The owning CameraPreview then mirrors and rotates the bitmap, and the result becomes the
 * container's background at screen size. The callback reads several owner fields, so scaledSize,
 * swapped, debugMode, screen size and offsets must be set before frames arrive.
 */
package net.bradelor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.ViewGroup;

class PreviewFrameCallback implements Camera.PreviewCallback
{
  final CameraPreview owner;
  
  PreviewFrameCallback(CameraPreview owner)
  {
    this.owner = owner;
  }

  @Override
  public void onPreviewFrame(final byte[] data, Camera camera)
  {
    owner.captureRequested = true;

    // The preview size comes from the owner's camera, not from the camera passed in.
    Camera.Size size = owner.camera.getParameters().getPreviewSize();
    if (size != null)
    {
      int width = size.width;
      int height = size.height;
      // Holds one int per pixel plus 10 spare slots for decodeYuv to fill.
      int[] pixels = new int[width * height + 10];
      owner.decodeYuv(pixels, data, width, height);
      Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
      BitmapDrawable drawable;

      if(owner.scaledSize != null)
      {
        Camera.Size scaledSize = owner.scaledSize;
        // When swapped, the scaled bitmap takes scaledSize's height as its width.
        if(owner.swapped)
        {
          bitmap = Bitmap.createScaledBitmap(bitmap, scaledSize.height, scaledSize.width, true);           
        }
        else
        {
          bitmap = Bitmap.createScaledBitmap(bitmap, scaledSize.width, scaledSize.height, true);          
        }
         
        width = scaledSize.width;
        height = scaledSize.height;
       }
       else if(owner.debugMode)
       {
         width = size.width;
         height = size.height;
       }
       else
       {
         // Without scaling or debug mode, the logical size swaps the preview width and height.
         width = size.height;
         height = size.width;
       }

       // A frame that exactly matches the screen is used directly; otherwise it is drawn into a
       // screen-sized bitmap at left, top.
       if(width == owner.screenWidth && height == owner.screenHeight)           
       {
         drawable = new BitmapDrawable(owner.mirrorAndRotate(bitmap, owner.frontCamera));          
       }
       else
       {
         Bitmap frameBitmap = Bitmap.createBitmap(owner.screenWidth, owner.screenHeight, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(frameBitmap);
         // src and dst are the same size, so drawBitmap copies without scaling and only shifts by
         // the offsets.
         Rect src = new Rect(0,0,width,height);
         Rect dst = new Rect(src);
         dst.offset(owner.left, owner.top);
         
         canvas.drawBitmap(owner.mirrorAndRotate(bitmap, owner.frontCamera), src, dst, null);
         drawable = new BitmapDrawable(frameBitmap);         
       }       

       owner.getLayoutParams();
       // The container's minimum size and layout params are forced to the screen size before the
       // background is set.
       owner.container.setMinimumWidth(owner.screenWidth);
       owner.container.setMinimumHeight(owner.screenHeight);
       ViewGroup.LayoutParams layoutParams = owner.container.getLayoutParams();
       layoutParams.height = owner.screenHeight;
       layoutParams.width = owner.screenWidth;
       owner.container.setLayoutParams(layoutParams);
       owner.container.setBackgroundDrawable(drawable);
     }
   }
  
}

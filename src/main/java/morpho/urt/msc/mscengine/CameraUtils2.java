/*
 * Drives a camera2 device for the engine: it picks a camera by facing and output sizes, opens it,
 * streams YUV preview frames into the engine's frame processor, and serves focus, exposure, flash
 * and still-JPEG requests. startPreview starts a background handler thread, then prepareCameraId
 * runs findCameraId to choose sizes and build the two ImageReaders, then openCamera takes
 * cameraLock and opens the device. stateCallback.onOpened builds the capture session and releases
 * the lock. One shared requestBuilder holds the current preview settings; each setter changes it
 * and re-issues the repeating request, so earlier settings carry into later requests.
 * captureCallback records sensor values and autofocus state, which isAfPending, publishCameraInfo
 * and the focus-plane logic read, and closeAll closes session, device and readers under the lock
 * before stopping the handler thread.
 */
package morpho.urt.msc.mscengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CameraUtils2 extends CameraUtils {

	// Parameters
	
	private boolean manualSensorSupported=false;
	/**
	 * Exposure-time bounds in the nanosecond units of SENSOR_EXPOSURE_TIME; findCameraId sets them
	 * only when the manual-sensor capability is listed, and setExposureTime clamps to them.
	 */
	private Range exposureTimeRange=null;
	/**
	 * ISO bounds, set under the same condition as exposureTimeRange and used by setSensitivity to
	 * clamp.
	 */
	private Range sensitivityRange=null;
	/**
	 * 1 asks for a front camera and 2 for a back one; with 0 neither skip test in findCameraId
	 * fires, so the first camera listed is taken, and the high-resolution target applies.
	 */
	private int cameraFacing=0;
	/**
	 * Id of the camera last chosen by findCameraId; computeOrientation reads its characteristics
	 * through it.
	 */
	private String cameraId=null;
	/**
	 * Width over height of the full sensor pixel array, e.g. 4000x3000 gives 1.333; stays 1.0
	 * until a camera has been chosen.
	 */
	private float aspectRatio = 1.0f;

	// RESULTS
    int sensitivity=0;
    /**
     * Nanoseconds as reported in capture results; publishCameraInfo divides by 1,000,000 to
     * publish whole milliseconds.
     */
    long exposureTime=0;
    float focalLength=0.0f;
    /**
     * Set only in focus-plane mode: 0 when the lens sits at forcedFocusDistance, 1 at a reported
     * focus distance of 0, with negative values clamped to 0.
     */
    float lensPosition=0;
    /**
     * Set to 1 when no preview texture exists or a capture result lacks a needed key;
     * publishCameraInfo then reports camera info as unavailable.
     */
    int cameraError=0;
    
    
// Constructor
    
    public CameraUtils2(MSCEngine msce) {
		// Only hands the engine to the base class; no camera is chosen or opened until
		// startPreview.
		super(msce);
	}
    
    
    /**
     * Target pixel counts for chooseSize: lowResPixels for a front-camera preview, highResPixels
     * for any other facing, jpegPixels for the still reader; 1920*1080 is 2,073,600, the cap used
     * in findCameraId.
     */
    int lowResPixels=1280*720, highResPixels=1920*1080, jpegPixels=7941312;

	/**
	 * Filled by prepareCameraId and passed to CameraManager.openCamera; null when no camera
	 * matched.
	 */
	private String openCameraId = null;
    
    /**
     * Set in stateCallback.onOpened and cleared on close, disconnect or error; isOpen reports on
     * it.
     */
    CameraDevice cameraDevice;
    /**
     * Created in createPreviewSession and then mutated by every focus, exposure, flash and AE-lock
     * call, so settings accumulate across calls.
     */
    CaptureRequest.Builder requestBuilder;
    CameraCaptureSession captureSession;
    /**
     * Last repeating request built by setExposureTime, setSensitivity or setAeLock.
     */
    CaptureRequest lastRequest;
    /**
     * Surface.ROTATION_* value captured by computeOrientation; updateTransform uses it to choose
     * and size the rotation.
     */
    private int displayRotation = 0;
    /**
     * Read from CONTROL_MAX_REGIONS_AF in computeOrientation; when 0, applyFocusRegions with
     * forcedMode 0 sends no regions.
     */
    private int maxAfRegions = 0;
    
    /**
     * YUV_420_888 reader at the preview size holding up to two images; feeds processImage through
     * analysisListener.
     */
    private ImageReader analysisReader;
    /**
     * One-image JPEG reader targeted only by captureStill; jpegListener passes its bytes to
     * engine.onPictureAvailable.
     */
    private ImageReader captureReader;
    private Size previewSize;
    
    /**
     * Autofocus bookkeeping: handleResult sets afDone once the AF state leaves ACTIVE_SCAN and
     * INACTIVE, applyFocusRegions clears it, and isAfPending counts polls in afCounter to force it
     * true.
     */
    boolean afDone=false;
    int afState=-1, lastAfState=-1;
    private int afCounter=0;
    /**
     * Active-array pixels per preview pixel, used to map focus points into sensor coordinates;
     * e.g. a 4000x3000 active array over a 1920x1080 preview gives 2.083 and 2.778.
     */
    float scaleX, scaleY;
    
    /**
     * Looper thread on which device callbacks, capture callbacks and both image listeners run;
     * startPreview creates it and closeAll stops it.
     */
    private HandlerThread backgroundThread;
    Handler backgroundHandler;
    /**
     * fpsRangeIndex is the chosen entry of availableFpsRanges or -1; in this class it is read only
     * by processImage to decide frame skipping.
     */
    Range[] availableFpsRanges;
    int fpsRangeIndex;
    /**
     * Static, so the parity used to skip frames is shared by all instances; resetFocusState sets
     * it back to 0.
     */
    static int frameCount=0;
    
    // Guards opening and closing of the camera.
    Semaphore cameraLock=new Semaphore(1);

    /**
     * Wanted torch state; updateFlash applies it, and setFlash calls that only once preview has
     * started.
     */
    boolean flashOn=false;
    /**
     * True until applyFocusRegions has switched the repeating request to AF auto mode; a finished
     * MANUAL_TAG capture and resetFocusState set it back to true.
     */
    boolean needsModeSet=true;
    /**
     * False while a manual focus move is in flight; isFocusBusy returns its negation.
     */
    boolean focusIdle=true;

	
	/**
	 * Builds the preview pipeline on an open device. The texture is the engine's own for TEXTURE
	 * previews, otherwise the camera view's TextureView. The session gets three outputs, but the
	 * repeating request targets only preview and analysis surfaces; the JPEG surface is included
	 * so captureStill can use it without reconfiguring the session. Needs previewSize and both
	 * readers from findCameraId.
	 */
	final void createPreviewSession() {
		try{
			SurfaceTexture texture = null;
			
			if (MSCEngine.TypePreview.TEXTURE == engine.previewType)
				texture = surfaceTexture;
			else  if (engine.cameraView != null)
				texture = engine.cameraView.textureView.getSurfaceTexture();
			
			// Nothing to draw into: flag the error and close the device; stopPreview also reports
			// status -17.
			if (texture == null) {
				cameraError = 1;
				stopPreview();
			} else {
				// The camera writes frames at the surface's buffer size, so it is set to the
				// chosen preview size before the Surface is made.
				texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
				Surface previewSurface = new Surface(texture);
				
				requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
				requestBuilder.addTarget(previewSurface);
				// Every preview frame also reaches analysisReader, and so processImage.
				requestBuilder.addTarget(analysisReader.getSurface());
				
				cameraDevice.createCaptureSession(
					Arrays.asList(previewSurface, analysisReader.getSurface(), captureReader.getSurface()),
					new CameraCaptureSession.StateCallback() {
	
						@Override
						public void onConfigured(CameraCaptureSession session) {
							// The device may have been closed while the session was being
							// configured; then the session is not kept.
							if (null == cameraDevice) {
								return;
							}
							
							captureSession = session;
							
							// Start preview.
							try {
								// The repeating request uses backgroundHandler, so captureCallback
								// runs on the camera thread.
								captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
							} catch (CameraAccessException e) {
								e.printStackTrace();
			                }
						}
						@Override
						public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
							
			        }
			    }, null);
				
				// State and status are set right after the session is requested, before
				// onConfigured has run.
				engine.previewState = MSCEngine.StatePreview.STARTED;
				engine.onStatus(0);
			}
		}
		catch (CameraAccessException e) {
			e.printStackTrace();
        }	
	}

	
	/**
	 * Registered by startPreview when the view's texture is not ready yet; opening the camera then
	 * waits for onSurfaceTextureAvailable.
	 */
	private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
		
    	@Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
			Log.d("MSC", "onSurfaceTextureAvailable. Width: " + String.valueOf(width) + " Height: " + String.valueOf(height));
			openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
			// Refits the preview matrix to the new view size.
			updateTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
             closeAll();
             // Returning true lets TextureView release the SurfaceTexture.
             return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {  }
    };
	
	
    /**
     * openCamera holds cameraLock until one of these callbacks runs; onOpened releases it after
     * asking for the session, and the other two release it only when onOpened never ran.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(CameraDevice camera) {
			cameraDevice = camera;
			// A session needs a surface; without a camera view or engine texture the device stays
			// open without streaming.
			if (engine.cameraView!=null || MSCEngine.TypePreview.TEXTURE==engine.previewType) {
				createPreviewSession();
			}
			
			cameraLock.release();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
			// The permit is still held only when onOpened has not run yet.
			if (null == cameraDevice) {
				cameraLock.release();
			}
			// Closing the session before the device, then clearing both, leaves isOpen false.
			if (null != captureSession) {
				captureSession.close();
				captureSession = null;
			}
        	camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
			if (null == cameraDevice) {
				cameraLock.release();
			}
        	camera.close();
            cameraDevice = null;
        }
    
    };
	
    
    /**
     * Copies the whole JPEG plane into a new array before closing the Image, since the buffer
     * belongs to the Image and is reused after close.
     */
    private final ImageReader.OnImageAvailableListener jpegListener = new ImageReader.OnImageAvailableListener() {
        
        @Override
        public void onImageAvailable(ImageReader reader) {	
        
        	Image image = reader.acquireLatestImage();
        	
        	if (image == null) {
        		return;
        	}

	        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
	        final byte[] data = new byte[buffer.remaining()];
	        
	        buffer.get(data);
	        
	        engine.onPictureAvailable(data);
	        
	        image.close();        
        }
    
    };
    
    
    /**
     * acquireLatestImage drops older queued frames, so the engine sees the newest one; closing the
     * Image afterwards frees the slot for the next frame.
     */
    private final ImageReader.OnImageAvailableListener analysisListener = new ImageReader.OnImageAvailableListener() {
        
        @Override
        public void onImageAvailable(ImageReader reader) {
        
        	final Image image = reader.acquireLatestImage();
        	
        	if (image == null) {
        		return;
        	}
        	
        	processImage(image);
	        image.close();        
        }
    
    };
    
    
    /**
     * Passes the three YUV planes with their row and pixel strides, orientation and preview size
     * to engine.processFrame. The final flag is true only while the engine state is IS_START; in
     * that state a SURFACE preview in display mode 1 with decode mode 2 or 4 first refreshes the
     * overlay with -1.
     */
    void processImage(Image image) {
    	Image.Plane yPlane = image.getPlanes()[0];
    	ByteBuffer buffer = yPlane.getBuffer();
        ByteBuffer uBuff = image.getPlanes()[1].getBuffer();  // getImageFormat() == ImageFormat.YUV_420_888.

        ByteBuffer vBuff = image.getPlanes()[2].getBuffer();
        	
        int rowStride = image.getPlanes()[0].getRowStride();
    	int size = buffer.capacity();
    	int uvRowStride = image.getPlanes()[1].getRowStride();
    	int uvSize = uBuff.capacity();
    	int channelPixelStride = image.getPlanes()[1].getPixelStride();
        frameCounter++;
        	
	    try{
	        // Orientation is computed on the first frame when still unknown (-1); if that throws,
	        // the frame is dropped.
	        if (-1 == imageOrientation)
		    	updateOrientation();
	    }catch(Exception e){
	        return;
	    }

	    // At a 30 fps range, only every other frame is passed on.
	    if (fpsRangeIndex >= 0 && ((Integer) availableFpsRanges[fpsRangeIndex].getUpper()).intValue() == 30 && ((Integer) availableFpsRanges[fpsRangeIndex].getLower()).intValue() > 15)
	    	frameCount++;
	    		
	    // Under the 30 fps condition frameCount goes 1, 2, 3, 4 and only frames where it is even
	    // (2 and 4) go on; otherwise frameCount is not advanced and its current parity decides for
	    // each frame.
	    if (frameCount % 2 != 0) {
	    	return;
	    }
	    		
	    // Outside IS_START the frame is still processed, with the final flag false.
	    if (engine != null && engine.getState() != MSCEngine.State.IS_START) {
	    	engine.processFrame(buffer, uBuff, vBuff, 
				rowStride, size, uvRowStride, uvSize, channelPixelStride, imageOrientation, previewWidth, previewHeight, false);
		    return;
	    } else if (engine != null && engine.getState() == MSCEngine.State.IS_START){
	    	if (engine.previewType == MSCEngine.TypePreview.SURFACE && engine.displayMode == 1 && engine.cameraView != null
		    		&& (4 == engine.decodeMode || 2 == engine.decodeMode)) {

		    	engine.cameraView.overlay.update(-1);
		    }
	    	engine.processFrame(buffer, uBuff, vBuff, 
		        rowStride, size, uvRowStride, uvSize, channelPixelStride, imageOrientation, previewWidth, previewHeight, true);
	    }
    }

    
    /**
     * handleResult records capture values only while this is 0.
     */
    int resultEnabled=0;
    
    
    /**
     * Shared callback for preview, focus and manual-focus requests; tagged completions finish the
     * focus sequences, and every completion records sensor values.
     */
    CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        
    	// Copies ISO, exposure time and focal length from each result and, in focus-plane mode,
    	// turns LENS_FOCUS_DISTANCE into lensPosition. E.g. forcedFocusDistance 10 with reported 4
    	// gives (10-4)/10 = 0.6; reported 12 gives -0.2, so lensPosition becomes 0 and the
    	// lens-overrun parameter is set to 1. A missing key fails the unboxing and is caught as
    	// cameraError 1.
    	private void handleResult(CaptureResult result) {
    		if (0 != resultEnabled) return;
    		
    		try {
	            sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY).intValue();
	            exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME).longValue();
	            focalLength = result.get(CaptureResult.LENS_FOCAL_LENGTH).floatValue();
	            if (isFocusPlaneMode()) {
            		float result2 = (forcedFocusDistance - result.get(CaptureResult.LENS_FOCUS_DISTANCE).floatValue()) / forcedFocusDistance;
            		if (result2<0.)  {
            			lensPosition=0.0f;
            			engine.setParameter(MSCEngine.PrivateCommonParam.MSC_FP_LENS_OVERUN.getValue(), 1);
            		} else {
            			lensPosition=result2;
            		}
            	}
	            
            	lastAfState=afState;
		        afState = result.get(CaptureResult.CONTROL_AF_STATE);
		        // Any AF state other than ACTIVE_SCAN or INACTIVE, such as focused or not focused,
		        // counts as done.
		        if (afState != CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN && afState != CaptureResult.CONTROL_AF_STATE_INACTIVE)
		        	afDone=true;
    		} catch (Exception re) {
    			cameraError=1;
    			Log.e("MSC", re.toString());
    		}
    	}    
    	    	        
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        	try {	
            	// After the one-shot START capture from applyFocusRegions completes, a capture
            	// with trigger IDLE clears the trigger in the shared builder so later builds do
            	// not start another scan.
            	if (request.getTag()=="FOCUS_TAG") {
            		requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            		requestBuilder.setTag(null);
            		captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
            	} else if (request.getTag()=="MANUAL_TAG") {
            		requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            		requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            		requestBuilder.setTag(null);
            		captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
            		needsModeSet=true;
            		focusIdle=true;
            	}
            		
        	} catch (CameraAccessException e) {
        		e.printStackTrace();
    		} catch (Exception e) {
    		}
            
            // Results are recorded for every completed capture, tagged or not.
            handleResult(result);
        }
        
        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        	try {
        		if (request.getTag()=="FOCUS_TAG" && isFocusPlaneMode()) {
            		float result = (forcedFocusDistance - partialResult.get(CaptureResult.LENS_FOCUS_DISTANCE).floatValue()) / forcedFocusDistance;
            		if (result<0.)  {
            			lensPosition=0.0f;
            			engine.setParameter(MSCEngine.PrivateCommonParam.MSC_FP_LENS_OVERUN.getValue(), 1);
            		} else {
            			lensPosition=result;
            		}
            	}
        		
        	} catch (Exception re) {}
        }
    };

	
	private void startBackgroundThread() {
	    backgroundThread = new HandlerThread("CameraBackground");
	    backgroundThread.start();
	    // The handler binds to the new thread's looper, which exists once start has returned.
	    backgroundHandler = new Handler(backgroundThread.getLooper());
	}
	
	
	/**
	 * quitSafely lets already queued messages run, then join waits for the thread; the fields are
	 * cleared only when join returns.
	 */
	private void stopBackgroundThread() {
        if(backgroundThread != null) {
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
	
	
	/**
	 * Returns false when the builder or session is missing or the request fails, true once the
	 * torch setting is in the repeating request.
	 */
	final boolean updateFlash() {
	    try {
            requestBuilder.set(CaptureRequest.FLASH_MODE, flashOn? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception e) {
        	e.printStackTrace();
        	return false;
        }    
		
        return true;
    }

	
    /**
     * Waits for cameraLock so a close cannot overlap an open still waiting for its callback;
     * closes session before device and the readers last, then nulls each reference.
     */
    private void closeCamera() {
        try {
            cameraLock.acquire();
            Log.i("MSC", "Close camera semaphore aquired");
            
            if (null != captureSession) {
            	captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != analysisReader) {
            	analysisReader.close();
                analysisReader = null;
            }
            if (null != captureReader) {
            	captureReader.close();
            	captureReader = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraLock.release();
        }
    }
	
	
    /**
     * Returns the id of the first camera, in CameraManager order, whose facing fits cameraFacing,
     * and as side effects sets preview size, both readers, focus parameters, manual-sensor ranges,
     * fps index, scales and orientation. Returns null when camera access fails, a needed
     * characteristic is missing, or no camera matches.
     */
    private String findCameraId(int index) {
        try {
        	CameraManager manager = (CameraManager) engine.context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        	
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                
                // Skip cameras facing the other way (1 = front, 2 = back).
                if ((characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == CameraCharacteristics.LENS_FACING_FRONT && cameraFacing==2) ||
                		(characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == CameraCharacteristics.LENS_FACING_BACK && cameraFacing==1)) 
                	continue;
                
                StreamConfigurationMap saved = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                Size[] previewSizes = saved.getOutputSizes(SurfaceTexture.class);
                
                int curPixels;
                
                if (cameraFacing==1)
                	curPixels=lowResPixels;
                else
                	curPixels=highResPixels;
                
                // A target above 1920x1080 pixels is capped to that when engine parameter 197388
                // is 1.
                if (curPixels > 2073600 && 1 == engine.GetInt32Parameter(197388)) {
        			Log.w("MSC", "setUpCamera: 4k resolution disabled using parameter MSC_CAMERA_DISABLE_4K");
        			curPixels = 2073600;
        		}
                
                // E.g. target 1,500,000 over 16:9 sizes 1920x1080 and 1280x720 picks 1920x1080,
                // the larger size, since 1280x720 is below target.
                Size previewSize = chooseSize(previewSizes, curPixels);
                previewWidth = previewSize.getWidth();
                previewHeight = previewSize.getHeight();
                this.previewSize = previewSize;
                                        
				// Listeners run on backgroundHandler, so the thread must be started before this
				// point; startPreview does that.
				analysisReader = ImageReader.newInstance(previewWidth, previewHeight, ImageFormat.YUV_420_888, 2);
				analysisReader.setOnImageAvailableListener(analysisListener, backgroundHandler);
				
                Size sizechosenjpeg = chooseSize(saved.getOutputSizes(ImageFormat.JPEG), jpegPixels);
                captureReader = ImageReader.newInstance(sizechosenjpeg.getWidth(), sizechosenjpeg.getHeight(), ImageFormat.JPEG, 1);
                captureReader.setOnImageAvailableListener(jpegListener, backgroundHandler);
                
                // Focus parameters.
                focusCalibration = characteristics.get(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION).intValue();
                Float mfd = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                if (null != mfd)
                	minFocusDistance = mfd;
                
                if (isFocusPlaneMode()) {
                	focusNear=(float) engine.getDoubleParameter(204822);
        			focusFar=(float) engine.getDoubleParameter(204823);
        			
        			lensPosOutOfFocus=(float) engine.getDoubleParameter(MSCEngine.PrivateCommonParam.MSC_FP_LENSPOS_OUTOFFOCUS.getValue());
        			lensPosOutOfFocusReset=(float) engine.getDoubleParameter(MSCEngine.PrivateCommonParam.MSC_FP_LENSPOS_OUTOFFOCUS_RESET.getValue());
        			
        			float forcedDistance = (float) engine.getDoubleParameter(MSCEngine.PrivateCommonParam.MSC_FP_LENSMINDIST_FOCUS_FORCED.getValue());
    				// -1 means no forced distance, so the device's minimum focus distance is used.
    				forcedFocusDistance = forcedDistance==-1.0f ? minFocusDistance : forcedDistance;
                }
                
                // Manual exposure and ISO control are allowed only when MANUAL_SENSOR appears
                // among the capabilities.
                int []capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                manualSensorSupported=false;
                for(int i=0; i<capabilities.length; i++)
                	if (capabilities[i]==CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR) {
                		manualSensorSupported=true;
                		break;
                	}
                
                if (manualSensorSupported) {
                	exposureTimeRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
                	sensitivityRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                }
                
                availableFpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                fpsRangeIndex=-1;
                
                // Focus-plane mode takes the last range with upper bound 30 and a positive lower
                // bound; other modes take the first range with upper bound 15. If none match,
                // fpsRangeIndex stays -1 and processImage never advances frameCount.
                if (isFocusPlaneMode())
                    for (int i=0; i<availableFpsRanges.length; i++) {
                        if (((Integer) availableFpsRanges[i].getUpper()).intValue() == 30 && ((Integer) availableFpsRanges[i].getLower()).intValue()>0)
                        	fpsRangeIndex=i;
                    }
                else {                  
                	for (int i=0; i<availableFpsRanges.length; i++) {
                        if (((Integer) availableFpsRanges[i].getUpper()).intValue() == 15)
                        {
                        	fpsRangeIndex=i;
                            break;
                        }
                    }
                }
                
                Size size = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
                Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                aspectRatio = (float)size.getWidth() / (float)size.getHeight();
                scaleX = (float)rect.width() / (float)previewWidth;
                scaleY = (float)rect.height() / (float)previewHeight;

                // Saved for computeOrientation.
                this.cameraId = id;

                // updateOrientation calls computeOrientation, which needs the cameraId stored just
                // above and also sets maxAfRegions.
                updateOrientation();
                return id;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            // Missing characteristics: no camera id is returned.
        }
    	
        return null;
    }
    
    
	/**
	 * Closes only the device, leaving session, readers and thread alone, then marks preview
	 * STOPPED and reports status -17.
	 */
	void stopPreview() {
		if (null != cameraDevice) {
			cameraDevice.close();
			cameraDevice = null;
		}
		
		engine.previewState = MSCEngine.StatePreview.STOPPED;
		engine.onStatus(-17);
	}
    
    
    /**
     * Maps a focus point from preview pixels to active-array pixels, with protagonistSteal as the
     * region weight. For an obox point the position is scaled, the scaled size is halved, and the
     * origin moves back by half that halved size; e.g. scale 2, x 100, width 80 gives x 200, w 80,
     * then x 160. Other points use their four corners.
     */
    MeteringRectangle toMeteringRectangle (MSCEngine.FocusPoints fp, int protagonistSteal) {
		int x, y, w, h;
		
		if (fp instanceof MSCEngine.FocusPoints_obox) {
			x=(int)(fp.x*scaleX); y=(int)(fp.y*scaleY);
			w=(int)(fp.width*scaleX)/2; h=(int)(fp.height*scaleY)/2;
			x-=w/2; y-=h/2;
		} else {
			// E.g. with scale 1 and corners spanning x 100..200: x 100, w 80, the origin moves by
			// 80/0.8*0.1 = 10 to 110, covering 110..190.
			x=(int)(Math.min(Math.min(fp.x1, fp.x2), Math.min(fp.x3, fp.x4))*scaleX); 
			y=(int)(Math.min(Math.min(fp.y1, fp.y2), Math.min(fp.y3, fp.y4))*scaleY);
			// Each side is 80% of the bounding box, and the origin moves forward by a tenth of the
			// full box, so the region stays centered.
			w=(int)(0.8*(int)((Math.max(Math.max(fp.x1, fp.x2), Math.max(fp.x3, fp.x4))-Math.min(Math.min(fp.x1, fp.x2), Math.min(fp.x3, fp.x4)))*scaleX)); 
			h=(int)(0.8*(int)((Math.max(Math.max(fp.y1, fp.y2), Math.max(fp.y3, fp.y4))-Math.min(Math.min(fp.y1, fp.y2), Math.min(fp.y3, fp.y4)))*scaleY));
			x+=(int)(w/0.8*0.1); y+=(int)(h/0.8*0.1);
		}
		
		// A region past the left or top edge is cut at 0 and shrinks by the overhang; e.g. x -20
		// and w 50 become x 0 and w 30.
		if (x<0) {w=Math.max(0, w+x); x=0;}
		if (y<0) {h=Math.max(0, h+y); y=0;}
		
		return new MeteringRectangle(new Point(x, y), new Size(w, h), protagonistSteal);
    }
    
    
    /**
     * Returns the first size whose area equals pixels; otherwise a candidate replaces the current
     * choice when the current area is below target and the candidate is larger, or when the
     * candidate is smaller than the current yet still above target. E.g. target 1,500,000 over
     * 640x360, 1280x720, 1920x1080 moves through all three and ends at 1920x1080, and the same
     * list in reverse keeps 1920x1080.
     */
    Size chooseSize(Size[] sizes, int pixels) {
		int curPixels;
		int pixelsLow=0;
		int chosen=0;
		int indexLow=0;
   		boolean found=false;
   		
   		// First pass: only sizes with an aspect ratio of about 16:9.
   		for (int i=0; i<sizes.length; i++) { 
   			curPixels=sizes[i].getWidth()*sizes[i].getHeight();
   			
   			if ((float)sizes[i].getWidth()/(float)sizes[i].getHeight()<1.7f || (float)sizes[i].getWidth()/(float)sizes[i].getHeight()>1.8f)
   				continue;
   			
   			if (curPixels == pixels) {
   				found=true;
   				chosen=i;
   				break;
   			}
   			
   			if ((curPixels > pixelsLow && pixelsLow<pixels) || (curPixels < pixelsLow && curPixels>pixels)) {
   				chosen=i;
   				pixelsLow=curPixels;
   				found=true;
   			}
   		}
   		
   		// Reached only when no size has a ratio within 1.7 to 1.8, because for a positive target
   		// the first such size always beats pixelsLow 0; pixelsLow is thus still 0 and the same
   		// rule runs over every size.
   		if (!found) {
   			for (int i=0; i<sizes.length; i++) { 
   				curPixels=sizes[i].getWidth()*sizes[i].getHeight();
   				
   				if (curPixels == pixels) {
   	   				found=true;
   	   				indexLow=i;
   	   				break;
   	   			}
   	   			
   	   			if ((curPixels > pixelsLow && pixelsLow<pixels) || (curPixels < pixelsLow && curPixels>pixels)) {
   	   				indexLow=i;
   	   				pixelsLow=curPixels;
   	   			}
   			}
   			
   			chosen=indexLow;
   		}
   		
   		return sizes[chosen];
    }
    
    
    @Override
    void pauseCapture() {
    }


	/**
	 * Works only with a started preview and a session: cancels any AF scan, then sends IDLE so the
	 * trigger does not stay in the shared builder, then puts auto control, continuous-picture AF
	 * and auto-exposure on the repeating request.
	 */
	@Override
	void triggerAutoFocus()
	{
		if (engine.previewState == MSCEngine.StatePreview.STARTED && null != captureSession)
	       try {               
	        	requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
	            captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);

	            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
	            captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);

	            requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
	            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE); 
	        	requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
	        	
	        	captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
	        
	        } catch (CameraAccessException e) {
        		e.printStackTrace();
	        }
	}
	
   
    /**
     * Needs an open session. First the repeating request turns AF off, then a single capture
     * tagged MANUAL_TAG carries the focus distance, in LENS_FOCUS_DISTANCE units. When that
     * capture completes, captureCallback restores continuous AF and marks focus idle.
     */
    @Override
    void setManualFocus(float distance) {
    	requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
    	requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
   		focusIdle=false;  // Reset when the MANUAL_TAG capture completes.
   		
   		try {
   			captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
   			
   			requestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, distance);
	        requestBuilder.setTag("MANUAL_TAG");
	        captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
  		} catch (CameraAccessException e) {
    		e.printStackTrace();
  		}
    }
    
    
    /**
     * With forcedMode 0, sends up to maxAfRegions regions, one per focus point, with weights
     * falling by one from METERING_WEIGHT_MAX (1000, 999, 998). Any other forcedMode sends one
     * region, for the first point whose pos matchesFocusMode accepts, or the first point if none
     * does. The same regions drive AF and AE.
     */
    @Override
    void applyFocusRegions(int forcedMode) {

      	List<MSCEngine.FocusPoints> fps = engine.focusPoints;
      	afDone = false;
    	int minListSize = 0;
      	
      	switch (forcedMode) {
      	
	      	case 0: 
	      		minListSize = Math.min(fps.size(), maxAfRegions);
	      		break;
	      		
	      	default: 
	      		minListSize = 1;
      	}
      	
      	if (minListSize > 0) {
          	MeteringRectangle[] rectangles = new MeteringRectangle[minListSize];
          	int k=0;
          	
          	if ( null != fps && fps.size()>0 ) {
          		for (int i=0; i<fps.size() && k<minListSize; i++) {
        			if (forcedMode != 0 && matchesFocusMode(forcedMode, fps.get(i).pos)==0)
        				continue;
        			rectangles[k] = toMeteringRectangle(fps.get(i), MeteringRectangle.METERING_WEIGHT_MAX-k);
        			k++;
        		}
		    
          		// Covers the case where filtering matched no point; fps is known to be non-empty
          		// here.
          		if (rectangles.length>0)
          			if (rectangles[0]==null)
        				rectangles[0] = toMeteringRectangle(fps.get(0), MeteringRectangle.METERING_WEIGHT_MAX);
		    	            
        		if (rectangles.length>0 && null != captureSession) 
        			try {
        		    	// On the first call after a reset or a manual focus, the repeating request
        		    	// moves to AF auto mode with trigger IDLE before the START capture is
        		    	// sent.
        		    	if (needsModeSet) {
        		    		needsModeSet=false;
        		    		requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        		    		requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        		    		requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        		    		captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
        		    	}
        		    	
       	                requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, rectangles);
       	                requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, rectangles);
       	                
        		    	requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        		    	requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);   
       	                // START goes only into this tagged capture; captureCallback sets the
       	                // trigger back to IDLE when it completes.
       	                requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
	        			requestBuilder.setTag("FOCUS_TAG");
	        			captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
        			} catch (CameraAccessException e) {
        		        e.printStackTrace();
        			}
    	    }
      	}
    }
    

    @Override
    boolean isFront() {
	    return cameraFacing==1;
	}
    
    @Override
    boolean isBack() {
	    return cameraFacing==2;
	}

    
	@Override
	void setFormat(int format) {
	}
	
	@Override
    void release() {
	}
	
	
	/**
	 * Brings AF bookkeeping back to rest: afDone true so isAfPending reports nothing pending,
	 * needsModeSet true so the next applyFocusRegions sets AF mode again, and frameCount back to
	 * an even 0.
	 */
	@Override
	void resetFocusState() {
		lastAfState = -1;
		afState = -1;
		afDone = true;
		afCounter=0;
		frameCount=0;
		
		needsModeSet = true;
		focusIdle = true;
	}
	
	
	@Override
	boolean supportsOption(String option) {
		return false;
	}	
		
	
	/**
	 * Takes effect at the next findCameraId, that is the next startPreview or restartPreview.
	 */
	@Override
	void setPixelTarget(int pixels) {
		if (isFront()) lowResPixels=pixels;
		else highResPixels=pixels;
	}
	
	@Override
	void setHighResPixels(int pixels) {
		highResPixels = pixels;
	}
	
	
    /**
     * Stops the repeating preview and aborts queued captures before one JPEG capture into
     * captureReader, rotated by jpegOrientation; jpegListener delivers the picture. This method
     * does not restart the repeating request, so analysis frames stop after it.
     */
    @Override
    void captureStill() {
    	try {
        	final CaptureRequest.Builder stillCaptureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            stillCaptureBuilder.addTarget(captureReader.getSurface());
        	stillCaptureBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
            
            CameraCaptureSession.CaptureCallback stillCaptureCallback = new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                }
            }; 

            captureSession.stopRepeating();        // Stop the analysis frames.
			captureSession.abortCaptures();
            captureSession.capture(stillCaptureBuilder.build(), stillCaptureCallback, backgroundHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * jpegOrientation takes computeOrientation's value as is; imageOrientation takes the same
     * value for a front camera and its complement otherwise, e.g. a back camera at 90 gives jpeg
     * 90 and image 270.
     */
    @Override
    void updateOrientation() {
    	int orientationVal = computeOrientation();
		jpegOrientation = orientationVal;
		
		if (isFront()) {
			mirrored = true;
		} else {
			orientationVal = (360 - orientationVal) % 360;
			mirrored = false;
		}
		imageOrientation = orientationVal;
    }
    
    
    /**
     * Combines SENSOR_ORIENTATION with display rotation. E.g. back sensor 90 with ROTATION_90
     * gives (90-90+360)%360 = 0; front sensor 270 with ROTATION_0 gives 270, then (360-270)%360 =
     * 90. Needs engine.context to be an Activity, caches displayRotation and maxAfRegions on the
     * way, and returns 0 if camera access fails.
     */
    @Override
    int computeOrientation() {
    	int finalOrientation=0;
		
		try {
	    	CameraManager manager = (CameraManager) engine.context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
			CameraCharacteristics backCameraCharacteristics =
                    manager.getCameraCharacteristics(cameraId);
                int sensorOrientation = backCameraCharacteristics.get(
                		CameraCharacteristics.SENSOR_ORIENTATION);
                
                maxAfRegions = backCameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);

                int degrees = 0;
                		
                int rotation = ((Activity) engine.context).getWindowManager().getDefaultDisplay().getRotation();
                displayRotation = rotation;
        		switch (rotation) {
        			case Surface.ROTATION_0:
        		        degrees = 0;
        		        break;
        		        
        		    case Surface.ROTATION_90:
        		        degrees = 90;
        		        break;
        		        
        		    case Surface.ROTATION_180:
        		        degrees = 180;
        		        break;
        		        
        		    case Surface.ROTATION_270:
        		        degrees = 270;
        		        break;
        		}

        		if (isFront()) {
        			finalOrientation = (sensorOrientation + degrees) % 360;
        			finalOrientation = (360 - finalOrientation) % 360;
        		} else {
        			finalOrientation = (sensorOrientation - degrees + 360) % 360;
        		}      		 
		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
    
		return finalOrientation;
    }
    
    
    /**
     * Input is in milliseconds: times 1,000,000 to nanoseconds, clamped to the sensor range, with
     * auto-exposure turned off. Returns the applied time in milliseconds, e.g. 500 with an upper
     * bound of 100,000,000 ns returns 100.0, or -1 when manual sensor control is missing or the
     * request fails.
     */
    @Override
    float setExposureTime (float exposureTime) {
    	if (!manualSensorSupported || null==exposureTimeRange)
    		return -1.0f;
    	
		long finalTime = (long)(exposureTime*(1000*1000));
		
		if (finalTime < (Long) exposureTimeRange.getLower())
			finalTime = (Long) exposureTimeRange.getLower();
		if (finalTime > (Long) exposureTimeRange.getUpper())
			finalTime = (Long) exposureTimeRange.getUpper();
		
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
		requestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, finalTime);

        lastRequest = requestBuilder.build();
        
		try {
			captureSession.setRepeatingRequest(lastRequest, captureCallback, backgroundHandler);
		} catch (CameraAccessException e) {
			e.printStackTrace();
			return -1.0f;
		}

		return (finalTime)/(1000.0f*1000.0f);
    }
    
    
    /**
     * Clamps ISO into the sensor range and turns auto-exposure off, e.g. 50 with range 100 to 3200
     * applies and returns 100; -1 when manual sensor control is missing or the request fails.
     */
    @Override
    int setSensitivity (int sensitivity) {
    	if (!manualSensorSupported || null==sensitivityRange)
    		return -1;
    	
		int finalSensitivity = sensitivity;
		if (finalSensitivity < (Integer) sensitivityRange.getLower())
			finalSensitivity = (Integer) sensitivityRange.getLower();
		if (finalSensitivity > (Integer) sensitivityRange.getUpper())
			finalSensitivity = (Integer) sensitivityRange.getUpper();
		
	    requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
		requestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, finalSensitivity);

        lastRequest = requestBuilder.build();
        
		try {
			captureSession.setRepeatingRequest(lastRequest, captureCallback, backgroundHandler);
		} catch (CameraAccessException e) {
			e.printStackTrace();
			return -1;
		}

		return finalSensitivity;
    }
	
	
	@Override
	void setCropRect(Rect r) {
	}
	
	
	@Override
	void setScalerCrop(Rect r) {
	}
	
	
	/**
	 * Returns 1 when a focus point's position code belongs to the requested forced focus mode,
	 * each mode taking two codes; applyFocusRegions skips points that give 0.
	 */
	int matchesFocusMode(int inch, int option) {
		if (inch==MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_FP_INDEX.getValue() && (option==20482 || option == 20487)) return 1;
		if (inch==MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_FP_LITTLE.getValue() && (option==20485 || option == 20490)) return 1;
		if (inch==MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_FP_MIDDLE.getValue() && (option==20483 || option == 20488)) return 1;
		if (inch==MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_FP_RING.getValue() && (option==20484 || option == 20489)) return 1;
		return 0;
	}
	
	
	/**
	 * afCounter only counts while afDone is false; handleResult or this counter sets afDone, and
	 * applyFocusRegions clears it for the next focus round.
	 */
	@Override
	boolean isAfPending() {
		// After three calls autofocus is taken as done.
		if (!afDone && ++afCounter==3)
		{
			afCounter=0;
			afDone=true;
		}
		
		return !afDone;
	}
	
	
	@Override
	boolean isFocusBusy() {
		return !focusIdle;
	}
	
	
	@Override
	int getApiLevel() {
		return 2;
	}
	
	
	@Override
	float getAspectRatio() {
	    return aspectRatio;
	}
	
	
	/**
	 * aeLocked is stored even before a builder exists. Unlocking also turns auto-exposure back on,
	 * undoing the AE-off set by setExposureTime or setSensitivity. Always returns true.
	 */
	@Override
	boolean setAeLock(boolean val) {
		Log.i("MSC", "setLockExposure " + String.valueOf(val));
		aeLocked = val;

        try {
    		if (null != requestBuilder) {
    	    	if (!val)
    	    		requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
    	    	requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, val);
                lastRequest = requestBuilder.build();
    	        
    	        try {
    	        	if (null != captureSession) {
    	        		captureSession.setRepeatingRequest(lastRequest, captureCallback, backgroundHandler);
    	        	}
    	        } catch (CameraAccessException e) {
    	            e.printStackTrace();
    	        }
    		}
        } catch (Exception re) {
			re.printStackTrace();
		}
        
		return true;
	}
	
	
	/**
	 * Stores the wish and applies it now only with a started preview; otherwise returns false.
	 */
	@Override
	boolean setFlash(boolean onw1) {
		flashOn = onw1;
		
	    if (engine.previewState == MSCEngine.StatePreview.STARTED)
	    	return updateFlash();
		
		return false;
	}
	
	
	/**
	 * A running preview is closed and restarted so findCameraId chooses a camera for the new
	 * facing; otherwise the facing applies at the next startPreview.
	 */
	@Override
	boolean setCameraFacing(int facing) {
		cameraFacing = facing;
		
		if (engine.previewState == MSCEngine.StatePreview.STARTED) {
			closeAll();
			startPreview();
		}
		return true;
	}
	
	
	@Override
	boolean isOpen(){
		if (cameraDevice!=null) return true;
		else return false;
	}
	
	
	/**
	 * Waits up to 2.5 s for cameraLock; the permit passes to stateCallback, which releases it, so
	 * another open or a close waits until this one resolves. On CameraAccessException no callback
	 * will come, so the permit is released here.
	 */
	void openCamera(int width, int height) {
		updateTransform(width, height);
		
		try {
			CameraManager manager = (CameraManager) engine.context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
			if (!cameraLock.tryAcquire(1, 2500L, TimeUnit.MILLISECONDS)) {
				throw new RuntimeException("Time out waiting to lock camera opening.");
			}
			manager.openCamera(openCameraId, stateCallback, backgroundHandler);
		} catch (CameraAccessException e) {
			cameraLock.release();
			e.printStackTrace();
		} catch (InterruptedException e) {
			throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
		}
	}
	
	
	/**
	 * Chooses the camera and builds the readers before openCamera; their listeners need
	 * backgroundHandler, so the thread must already run.
	 */
	void prepareCameraId(int width, int height) {
		openCameraId = findCameraId(cameraIndex);
	}
	
	
	/**
	 * Does nothing while STOPPED, otherwise closes and reopens the camera with current settings;
	 * returns 0 either way.
	 */
	@Override
	int restartPreview() {
		if (engine.previewState != MSCEngine.StatePreview.STOPPED) {
			closeAll();
			startPreview();
		}
		return 0;
	}
	
	
	/**
	 * Order matters: handler thread first, then camera selection, which registers reader listeners
	 * on it, then opening, either now or once the view's texture becomes available.
	 */
	@Override
	int startPreview() {
		startBackgroundThread();
		
		if (engine.previewType != MSCEngine.TypePreview.TEXTURE) {
			if (engine.cameraView.textureView.isAvailable()) {
				prepareCameraId(engine.cameraView.textureView.getWidth(), engine.cameraView.textureView.getHeight());
				openCamera(engine.cameraView.textureView.getWidth(), engine.cameraView.textureView.getHeight());
			} else {
				// The camera is opened once the surface becomes available.
				prepareCameraId(engine.cameraView.textureView.getWidth(), engine.cameraView.textureView.getHeight());
				engine.cameraView.textureView.setSurfaceTextureListener(textureListener);
				engine.previewState = MSCEngine.StatePreview.START_ASKED;
			}
		} else {
			// A TEXTURE preview has no view to size, so 0,0 is passed; updateTransform returns
			// early for it.
			prepareCameraId(0, 0);
			openCamera(0, 0);
		}
		return 0;
	}
	
	
	/**
	 * Closes the camera before stopping the thread its callbacks run on.
	 */
	@Override
	void closeAll() {
		closeCamera();
		stopBackgroundThread();
	}
	
	
	/**
	 * With cameraError 1 only marks info unavailable; otherwise publishes the last captured
	 * values, exposure in whole milliseconds (33,333,333 ns gives 33), and lens position only in
	 * focus-plane mode.
	 */
	@Override
	void publishCameraInfo() {
		if (cameraError == 1) {
			engine.SetInt32Parameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_AVAILABLE.getValue(), 0);
		} else {
			engine.setParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_APERTURE.getValue(), focalLength);
			engine.setParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_SENSIBILITY.getValue(), (double) sensitivity);
			engine.setParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_EXPOSURE_TIME.getValue(), exposureTime / 1000000L);
			if (isFocusPlaneMode()) {
				engine.setParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_LENSPOSITION.getValue(), lensPosition);
			}
			engine.setParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_AVAILABLE.getValue(), 1);
		}
	}
	
	
	/**
	 * Fits the camera buffer to the TextureView; skipped for TEXTURE previews and before a preview
	 * size exists. The preview rectangle uses swapped dimensions centered on the view, FILL maps
	 * the view onto it, then the view-to-preview ratios scale it. scaleMode 1 uses the smaller
	 * ratio on both axes.
	 */
	@Override
	void updateTransform(int width, int height) {
		if (MSCEngine.TypePreview.TEXTURE == engine.previewType || null == previewSize)
			return;
		
		Matrix matrix = new Matrix();
		
		RectF viewRect = new RectF(0, 0, width, height);
    	
	    float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
     
        if (Surface.ROTATION_90 == displayRotation || Surface.ROTATION_270 == displayRotation) {
        	RectF previewRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
			previewRect.offset(centerX - previewRect.centerX(), centerY - previewRect.centerY());
            
            matrix.setRectToRect(viewRect, previewRect, Matrix.ScaleToFit.FILL);
            
            float widthRatio = (float) width / previewSize.getWidth();
            float heightRatio = (float) height / previewSize.getHeight();
                     
            if (1 == engine.cameraView.scaleMode) {
                float scale = Math.min(widthRatio, heightRatio);
                matrix.postScale(scale, scale, centerX, centerY);
            } else {
            	matrix.postScale(heightRatio, widthRatio, centerX, centerY);
            }
            
         	// Turns by 90*(rotation-2) degrees: ROTATION_90 (1) gives -90 and ROTATION_270 (3)
         	// gives 90.
         	matrix.postRotate( 90*(displayRotation - 2), centerX, centerY);
		} else {
			RectF previewRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
            previewRect.offset(centerX - previewRect.centerX(), centerY - previewRect.centerY());
		
            matrix.setRectToRect(viewRect, previewRect, Matrix.ScaleToFit.FILL);
            
            float widthRatio = (float) width / previewSize.getHeight();
            float heightRatio = (float) height / previewSize.getWidth();
               
            if (1 == engine.cameraView.scaleMode) {
	            float scale = Math.min(widthRatio, heightRatio);
	            matrix.postScale(scale, scale, centerX, centerY);
            } else {
            	// At ROTATION_0 or ROTATION_180 no rotation is added, only the scale.
            	matrix.postScale(widthRatio, heightRatio, centerX, centerY);
            }
		}
		
        if ( engine.cameraView != null )
        	engine.cameraView.textureView.setTransform(matrix);
	}
    
}

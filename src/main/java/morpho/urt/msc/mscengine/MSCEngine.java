/*
 * A single engine object drives a native MSC session: it copies camera settings, runs the native
 * init, picks a camera wrapper and registers native callbacks. Typed get and set calls, callback
 * registration, events and preview frames are all forwarded to native methods along with
 * mscHandle. The Trigger_* methods follow one pattern: a nonzero incoming status is returned
 * unchanged, otherwise they check the state and previewState fields and hand a job to dispatch,
 * which runs it on the UI thread, on a new thread or inline. The camera object is created only
 * inside a successful Init, so every method that dereferences camera needs Init to have returned 0
 * first.
 */
package morpho.urt.msc.mscengine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.MSCInfo;
import morpho.urt.msc.models.MSCLogCallback;
import morpho.urt.msc.models.RTBuffer;
import morpho.urt.msc.models.RTImage;

public class MSCEngine
{
    /**
     * Version of the java API
     */
    public static final int MSC_JAVA_API_VERSION = 10;

    /**
     * Volatile is needed for the double-checked locking in getInstance: without it, a second
     * thread could read a reference to an object whose constructor has not finished.
     */
    private static volatile MSCEngine singleInstance = null;
    private static boolean firstStaticFlag = false;
    private static boolean secondStaticFlag = false;
    private static boolean thirdStaticFlag = false;
    private static boolean fourthStaticFlag = false;
    private static boolean fifthStaticFlag = false;
    private static boolean sixthStaticFlag = false;
    private static boolean seventhStaticFlag = false;

    MSCEngine$FocusPoints focusPoints;
    /**
     * Init mode.
     */
    final int initMode = 1;
    /**
     * Surface view.
     */
    MorphoSurfaceView surfaceView = null;
    /**
     * Exposure step.
     */
    private int exposureStep = 0;
    /**
     * Filled from Build.MODEL only after a successful native init; while it is null,
     * applyAndroidCalib returns -1 and no calibration is requested.
     */
    protected String deviceModel = null;

    // Callback ids registered into the MSC, named after their value.
    private int callbackId10001 = 0x08010001;
    private int callbackId10002 = 0x08010002;
    private int callbackId11001 = 0x08011001;
    private int callbackId12001 = 0x08012001;
    private int callbackId12002 = 0x08012002;
    private int callbackId12003 = 0x08012003;
    private int callbackId13001 = 0x08013001;
    private int callbackId13002 = 0x08013002;
    private int callbackId14001 = 0x08014001;
    private int callbackId14002 = 0x08014002;
    private int callbackId17001 = 0x08017001;
    /**
     * Registered later than the others, only by Trigger_Start_Preview and only when cameraType is
     * 32; registerAllCallbacks does not include it.
     */
    private int callbackId18001 = 0x08018001;
    private int callbackId19001 = 0x08019001;
    private int callbackId19002 = 0x08019002;
    private int callbackId19003 = 0x08019003;
    private int callbackId19004 = 0x08019004;

    /**
     * Becomes IS_INIT when Init succeeds; Close and TriggerEvent return -1000 while it is still
     * NONE, and Trigger_StopFirst needs IS_START.
     */
    MSCEngine$State state = MSCEngine$State.NONE;
    /**
     * Init resets this to UNKNOWN; the first Trigger_Start_Preview resolves it to TEXTURE or
     * SURFACE, and setSurfaceTexture forces TEXTURE.
     */
    MSCEngine$TypePreview previewType = MSCEngine$TypePreview.UNKNOWN;
    /**
     * Trigger_Camera refuses while this is START_ASKED, and Trigger_StartFirst and
     * Trigger_Stop_Preview require STARTED; the dummy triggers set it directly.
     */
    MSCEngine$StatePreview previewState = MSCEngine$StatePreview.STOPPED;
    /**
     * Copied from Init and read later to choose per-type behaviour in the triggers and in
     * enableMoveControl.
     */
    int cameraType = 0;
    int cameraSubType = 0;
    int cameraFlags = 0;
    boolean pendingFlag = false;
    /**
     * Set by recomputeCount to either 0 or 1, since the sum it builds is capped at 1.
     */
    int previewLoad = 0;
    int previewCount = 0;
    /**
     * Set to 1 during Init when Build.DEVICE exactly matches one of three device names; otherwise
     * it keeps its previous value.
     */
    int deviceFlag = 0;
    /**
     * Set by setContext or by SetPointerParameter with profile 197903; dispatch casts it to
     * Activity when a job must run on the UI thread, and TEXTURE previews refuse to start while it
     * is null.
     */
    Context context = null;
    CameraUtils camera = null;
    /**
     * Selects which native entry previewFrame calls: MSCPreviewFNCallback when true,
     * MSCPreviewCallback when false.
     */
    boolean useFnCallback = false;
    MSCLogCallback logCallback = null;

    /**
     * Reflection members used to drive the LED controller
     */
    private Object ledMover = null;
    /**
     * The LED fields below are looked up by reflection; enableLed does nothing while ledMover is
     * null.
     */
    public Object mcp2221 = null;
    private Constructor visConstructor = null;
    private Constructor uvConstructor =  null;
    private Object ledTarget = null;
    private Method visWriteMethod= null;
    private Method uvWriteMethod = null;
    private Method ledReadMethod = null;
    private Method ledSetMethod = null;
    private Method ledPowerMethod = null;
    private Method ledModeMethod = null;
    private Method ledEnableMethod = null;
    private BroadcastReceiver broadcastReceiver = null;
    private Class ledClass = null;

    long timeA = 0;
    long timeB = 0;

    /**
     * Handle of the native session, passed as the first argument to every instance-level native
     * call.
     */
    long mscHandle = 0;
    final Lock lock = new ReentrantLock();
    int[] ints = null;
    final int zeroValue = 0;
    final int threeValue = 3;
    List list = null;
    int counter = 0;

    /**
     * The static natives need no session; every instance native takes the session handle first and
     * returns a native status code.
     */
    private native static void MSCconvertImage(byte[] pImage, int format, Bitmap bmp);
    private native int MSCInit(int type, int vSubType, int flags, MSCLogCallback logCallback, int flush, int nbBuf, RTBuffer[] buffer);
    private native int SendCameraError(long handlerId);
    private native int SendPreviewStatus(long handlerId, int status);
    private native int PushDoubleValue(long handlerId, String value, double status);
    private native int setAndroidCalib(long handlerId, String model);
    protected native long GetFNDirectCallback();
    private native int MSCSetInt32Parameter(long handleId, int profile, int value);
    private native int MSCInternalSetInt32Parameter(long handleId, int profile, int value);
    private native int MSCSetInt64Parameter(long handlerId, int profile, long value);
    private native int MSCSetDoubleParameter(long handlerId, int profile, double value);
    private native int MSCInternalSetDoubleParameter(long handlerId, int profile, double value);
    private native int MSCSetPointerParameter(long handlerId, int profile, Object value);
    private native int MSCSetPointerParameter(long handlerId, int profile, long value);
    private native int MSCInternalSetStringParameter(long handlerId, int profile, String pStr);
    private native int MSCSetStringParameter(long handlerId, int profile, String pStr);
    private native int MSCSetImageParameter(long handlerId, int profile, RTImage image);
    private native int MSCSetBufferParameter(long handlerId, int profile, RTBuffer buffer);
    private native int MSCSetByteBufferParameter(long handlerId, int profile, ByteBuffer byteBuffer);
    private native int MSCInternalGetInt32Parameter(long handlerId, int profile);
    private native double MSCInternalGetDoubleParameter(long handlerId, int profile);
    private native String MSCInternalGetStringParameter(long handlerId, int profile);
    private native String MSCGetStringParameter(long handlerId, int profile);
    private native Object MSCGetPointerParameter(long handlerId, int profile);
    private native RTImage MSCGetImageParameter(long handlerId, int profile);
    private native RTBuffer MSCGetBufferParameter(long handlerId, int profile);
    private native ByteBuffer MSCGetByteBufferParameter(long handlerId, int profile);
    private native double MSCGetDoubleParameter(long handlerId, int profile);
    private native long MSCGetInt64Parameter(long handlerId, int profile);
    private native int MSCGetInt32Parameter(long handlerId, int profile);
    private native int MSCIsCallbackRegistered(long handlerId, int callbackId);
    private native int MSCTriggerEvent(long handlerId, int eventId);
    private native int MSCClose(long handleId);
    private native static MSCInfo MSCVersion();
    private native static MSCInfo MSCAppliVersion(int appliMajor, int appliMinor, int appliFix);
    private native int MSCInternalRegisterCallback(long handleId, int callbackId, MSCCallback callback);
    private native int MSCRegisterCallback(long handleId, int callbackId, MSCCallback callback);
    private native int MSCPushImageBuffer(long handleId, byte[] pData, int size);
    private native int MSCPreviewCallback(long handleId, byte[] data, int mirror, int plan, int width, int height);
    /**
     * Planar YUV variant: the three plane buffers come with their row and pixel strides, so the
     * frames need not be tightly packed.
     */
    private native int MSCPreviewCallback2(long mscHandle, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, final int rowStrideY, final int rowStrideUV, final int pixStrideUV, final int imageWidth, final int imageHeight, final int imageRowBytesY, final int imageRowBytesU, final int imageRowBytesV, final int isEnabled);
    private native int MSCPreviewFNCallback(long handleId, byte[] data, int mirror, int plan, int width, int height);
    private native static void MSCRGB565toY800(byte[] rgb565, Bitmap bmp);
    private native static void MSCY800toARGB8888(byte[] y800, Bitmap bmp);
    private native static void MSCARGB8888toY800(byte[] y800, Bitmap bmp);

    /**
     * Static and session-free, so it can be called before Init.
     */
    public static MSCInfo getMSCVersion()
    {
        return MSCVersion();
    }

    public static MSCInfo getMSCAplliVersion(final int appliMajor, final int appliMinor, final int appliFix)
    {
        return MSCAppliVersion(appliMajor, appliMinor, appliFix);
    }
    /**
     * The plan argument is passed to the native converter as its format code.
     */
    public static void convertImage(byte[] data, final int plan, Bitmap bmp)
    {
        MSCconvertImage(data, plan, bmp);
    }
    public static void RGB565toY800(byte[] rgb565, Bitmap bmp)
    {
        MSCRGB565toY800( rgb565, bmp);
    }

    public static void Y800toARGB8888(byte[] y800, Bitmap bmp) {
        MSCY800toARGB8888( y800, bmp);
    }

    public static void ARGB8888toY800(byte[] y800, Bitmap bmp) {
        MSCARGB8888toY800( y800, bmp);
    }

    /**
     * The unsynchronized first check keeps the common path lock-free; the second check inside the
     * lock makes sure that two racing threads still create only one instance.
     */
    public static MSCEngine getInstance()
    {
        if (singleInstance == null)
        {
            synchronized (MSCEngine.class)
            {
                if (singleInstance == null)
                {
                    singleInstance = new MSCEngine();
                }
            }
        }
        return singleInstance;
    }

    /**
     * Static init of the MSC. Closes a previous session if one is open.
     *
     * @param interfaceType must be 3.
     * @param type   the camera type.
     * @param vSubType   the camera sub type.
     * @param flags  the flags.
     * @param model  the device model.
     * @param logCallback the MSCLogCallback instance called during the processing.
     * @param flush  size of the circular buffer.
     * @param buffer an array of buffers.
     *
     * @return -16 if the interface type is not supported, else the result of the MSC init.
     */
    public static int Init(final int interfaceType, final int type, final int vSubType, final int flags, final String model, MSCLogCallback logCallback, final int flush, final RTBuffer[] buffer)
    {
        // Any interface type other than 3 is rejected with -16 before the singleton is touched.
        if(interfaceType != 3)
            return -16;

        MSCEngine instance = MSCEngine.getInstance();
        // An existing session is closed before re-initialising, so two native inits never overlap
        // on one engine.
        if(instance.getState() != MSCEngine$State.NONE)
        {
            singleInstance.Close();
        }
        return instance.Init(type, vSubType, flags, model, logCallback, flush, buffer);
    }

    /**
     * Initializes the MSC session and selects the camera implementation.
     *
     * @param type   the camera type.
     * @param vSubType   the camera sub type.
     * @param flags  the flags.
     * @param model  the device model.
     * @param logCallback the MSCLogCallback instance called during the processing.
     * @param flush  size of the circular buffer.
     * @param buffer an array of buffers.
     *
     * @return the result of the MSC init.
     */
    public int Init(final int type, final int vSubType, final int flags, final String model, MSCLogCallback logCallback, final int flush, final RTBuffer[] buffer)
    {
        // The preview type and state are reset here so that a re-initialised session discovers its
        // preview target again on the next Trigger_Start_Preview.
        cameraType = type;
        cameraSubType = vSubType;
        cameraFlags = flags;
        previewType = MSCEngine$TypePreview.UNKNOWN;
        previewState = MSCEngine$StatePreview.STOPPED;
        this.logCallback = logCallback;
        // buffer.length is sent as the buffer count, so a null buffer array throws
        // NullPointerException before the native init runs.
        int result = MSCInit(type, vSubType, flags, logCallback, flush, buffer.length, buffer);
        // On a nonzero result nothing below runs: state, camera and callbacks are left as they
        // were, and the error code is returned.
        if (result == 0)
        {
            state = MSCEngine$State.IS_INIT;
            deviceModel = Build.MODEL;
            Log.i("MSC", "model == " + deviceModel);
            // The Camera2-based CameraUtils2 is used only on Android P or later and only for types
            // 4, 2 and 256; for example, type 4 on an older release falls back to CameraUtils.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) &&

                    (type == 4 ||
                            type == 2 ||
                            type == 256))
            {
                camera = new CameraUtils2(this);
                if (type == 4)
                {
                    // 3840*2160 gives a high-resolution target of 8,294,400 pixels.
                    camera.setHighResPixels(3840*2160);
                    // The model is lowercased first, so the substring match ignores case; matching
                    // models use auto focus, and all other models use the fixed middle focus
                    // point.
                    if(Build.MODEL.toLowerCase().contains("core-x4"))
                    {
                        camera.focusMode = MSCEngine$PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_AUTO.getValue();
                    }
                    else {
                        camera.focusMode = MSCEngine$PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_FP_MIDDLE.getValue();
                    }
                }
                else if (type == 256)
                {
                    camera.setHighResPixels(3840*2160);
                    camera.focusMode = MSCEngine$PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_AUTO.value;
                    // This parameter is written only after MSCInit has returned 0, so it goes to
                    // the live session.
                    SetInt32Parameter(197388, 1);
                }
                else if (type == 2)
                {
                    // 1280*720 gives a target of 921,600 pixels.
                    camera.setHighResPixels(1280*720);
                }
                Log.i("MSC","using camera 2");
            }
            else
            {
                camera = new CameraUtils(this);
                Log.i("MSC","using camera 1");
            }

            // compareTo returning 0 means exact, case-sensitive equality with one of the three
            // device names.
            if (Build.DEVICE.compareTo("morpho") == 0
                    || Build.DEVICE.compareTo("MorphoTablet2") == 0
                    || Build.DEVICE.compareTo("MorphoTablet 2") == 0
            )
            {
                deviceFlag = 1;
            }
            // Calibration is requested for the device model, and calibration mode is switched on
            // in the camera only when the native call returns 0.
            int calibResult = applyAndroidCalib();
            if (camera != null)
            {
                if (calibResult == 0)
                {
                    camera.setCalibrationMode(1);
                }
            }
            if (camera != null)
            {
                // With type 32 and flags 135170 the camera starts with its preview inactive;
                // Trigger_Start keeps it inactive for the same flags.
                if (type == 32 &&
                        flags == 135170)
                {
                    camera.previewActive = false;
                }
            }
            // Callbacks are registered only after a successful init, once the camera wrapper and
            // calibration are in place.
            registerAllCallbacks();
        }
        return result;
    }

    /**
     * Applies move-control defaults in this order: visible LED at the stored power, automatic
     * white balance, ten skipped frames, exposure compensation from a parameter, autofocus off,
     * and reset focus and meter markers. camera must be non-null.
     */
    void moveDefaults()
    {
        int v = GetInt32Parameter(MSCEngine$PrivateMorphoTabParam.MSC_MOVE_POWER_VIS.getValue());
        // A stored power of -1 leaves the LEDs untouched; any other value turns on the visible
        // channel only, at that power.
        if (v != -1) {
            enableLed(true,false,v);
        }
        // The -1 value is used only in manual mode, so it has no effect with "auto".
        setWhiteBalanceCtrl(false,"auto",-1);
        camera.skipFrame = 10;

        v = GetInt32Parameter(MSCEngine$PrivateMorphoTabParam.MSC_MOVE_EXPOSURE_COMP.getValue());
        camera.setExposureCompensation(v);
        camera.setAutoFocusEnabled(false);
        camera.lastFocusValue = -1;
        camera.lastMeterValue = -1;
        exposureStep = 0;
    }

    /**
     * Registers the required callbacks into the MSC.
     */
    void registerAllCallbacks()
    {
        this.RegisterCallback(this.callbackId12003, new MSCEngine$3(this));
        this.RegisterCallback(this.callbackId14001, new MSCEngine$4(this));
        this.RegisterCallback(this.callbackId14002, new MSCEngine$5(this));
        this.RegisterCallback(this.callbackId12001, new MSCEngine$6(this));
        this.RegisterCallback(this.callbackId12002, new MSCEngine$7(this));
        this.RegisterCallback(this.callbackId10001, new MSCEngine$8(this));
        this.RegisterCallback(this.callbackId13002, new MSCEngine$9(this));
        Log.e("register", "register");
        this.RegisterCallback(this.callbackId13001, new MSCEngine$10(this));

        this.RegisterCallback(this.callbackId19002, new MSCEngine$11(this));
        this.RegisterCallback(this.callbackId19004, new MSCEngine$12(this));
        this.RegisterCallback(this.callbackId19001, new MSCEngine$13(this));
    }

    /**
     * Used to dispatch the job on the UI thread if needed.
     *
     * @param jobOnUI   if true, the job is posted on the UI thread.
     * @param jobOnNew  if true (and jobOnUI is false), the job is run in a new thread.
     * @param isDirect  if true, waits for the posted job and returns its result; otherwise returns 0.
     * @param iRunnable represents the job done.
     * @return the result of the closure
     */
    final int dispatch(boolean jobOnUI, boolean jobOnNew, boolean isDirect, MSCEngine$IntRunnable iRunnable)
    {
        if(jobOnUI)
        {
            MSCEngine$UIReturnJob mscEngine$UIReturnJob = new MSCEngine$UIReturnJob(this, iRunnable);
            Activity activity = (Activity) context;
            activity.runOnUiThread(mscEngine$UIReturnJob);
            return (isDirect)? mscEngine$UIReturnJob.waitJob(): 0;
        }
        else if(jobOnNew)
        {
            MSCEngine$UIReturnJob job = new MSCEngine$UIReturnJob(this, iRunnable);
            Thread thread = new Thread(job);
            thread.start();
            return (isDirect) ? job.waitJob() : 0;
        }
        else
        {
            return iRunnable.run();
        }
    }

    //---------------------------------------------------------
    // Generic Get/Set/Notify/Send/Wait Methods
    //---------------------------------------------------------
    public int SetInt32Parameter(final int profile, final int value)
    {
        // Forwards to the native session under the current handle and returns the native status
        // code unchanged.
        return MSCSetInt32Parameter(mscHandle, profile, value);
    }

    /**
     * Uses the native internal parameter table rather than the public one.
     */
    protected int setInternalInt32(final int profile, final int value)
    {
        return MSCInternalSetInt32Parameter(mscHandle, profile, value);
    }

    public int SetInt64Parameter(final int profile, final long value)
    {
        return MSCSetInt64Parameter(mscHandle, profile, value);
    }

    public int SetDoubleParameter(final int profile, final double value)
    {
        return MSCSetDoubleParameter(mscHandle, profile, value);
    }

    protected int setInternalDouble(final int profile, final double value)
    {
        return MSCInternalSetDoubleParameter(mscHandle, profile, value);
    }

    public int SetPointerParameter(int profile, Object value)
    {
        // Profile 197903 also stores the value as the engine context. A non-Context value returns
        // -2 without reaching the native side, while null passes the cast, clears context and is
        // still forwarded.
        if (profile == 197903)
        {
            try {
                setContext((Context) value);
            } catch (ClassCastException cce)
            {
                return -2;
            }
        }
        return MSCSetPointerParameter(mscHandle, profile, value);
    }

    /**
     * This overload sends a raw numeric pointer value and never touches context.
     */
    public int SetPointerParameter(final int profile, final long value)
    {
        return MSCSetPointerParameter(mscHandle, profile, value);
    }

    public int SetStringParameter(final int profile, final String value)
    {
        return MSCSetStringParameter(mscHandle, profile, value);
    }

    public int SetImageParameter(final int profile, final RTImage rtImage)
    {
        return MSCSetImageParameter(mscHandle, profile, rtImage);
    }

    public int SetBufferParameter(final int profile, final RTBuffer rtBuffer)
    {
        return MSCSetBufferParameter(mscHandle, profile, rtBuffer);
    }

    public int SetByteBufferParameter(final int profile, final ByteBuffer byteBuffer)
    {
        return MSCSetByteBufferParameter(mscHandle, profile, byteBuffer);
    }

    public int GetInt32Parameter(final int profile)
    {
        return MSCGetInt32Parameter(mscHandle, profile);
    }

    public long GetInt64Parameter(final int profile)
    {
        return MSCGetInt64Parameter(mscHandle, profile);
    }

    public double GetDoubleParameter(final int profile)
    {
        return MSCGetDoubleParameter(mscHandle, profile);
    }

    protected double getInternalDouble(final int profile)
    {
        return MSCInternalGetDoubleParameter(mscHandle, profile);
    }

    public String GetStringParameter(final int profile)
    {
        return MSCGetStringParameter(mscHandle, profile);
    }

    public RTImage GetImageParameter(final int profile)
    {

        return MSCGetImageParameter(mscHandle, profile);
    }

    public RTBuffer GetBufferParameter(final int profile)
    {

        return MSCGetBufferParameter(mscHandle, profile);
    }

    public ByteBuffer GetByteBufferParameter(final int profile)
    {

        return MSCGetByteBufferParameter(mscHandle, profile);
    }

    /**
     * Closes the MSC session.
     *
     * @return the result of the MSC close, or -1000 if no session is open.
     */
    public int Close()
    {
        // Close does not change state itself; a later successful Init sets it to IS_INIT again.
        if (this.state == MSCEngine$State.NONE)
        {
            return -1000;
        }
        else
        {
            return this.MSCClose(this.mscHandle);
        }
    }

    /**
     * Registers an internal callback with an associated id.
     *
     * @param callbackId
     * @param callback
     * @return the MSC result.
     */
    private int registerInternalCallback(final int callbackId, MSCCallback callback)
    {
        // Goes to the native internal callback registry, kept apart from the one used by
        // RegisterCallback.
        return this.MSCInternalRegisterCallback(this.mscHandle, callbackId, callback);
    }

    public int RegisterCallback(final int callbackId, MSCCallback callback)
    {
        return this.MSCRegisterCallback(this.mscHandle, callbackId, callback);
    }

    public int TriggerEvent(final int profile)
    {
        // Returns -1000 without calling the native side when no session has been initialised.
        if (this.state == MSCEngine$State.NONE)
        {
            return -1000;
        } else
        {
            return this.MSCTriggerEvent(this.mscHandle, profile);
        }
    }

    /**
     * useFnCallback picks the native entry, and the boolean is passed as 1 or 0 in the last
     * argument.
     */
    int previewFrame(final byte[] image, final int mirror, final int plan, final int width, final boolean enabled)
    {
        return !this.useFnCallback ? MSCPreviewCallback(this.mscHandle, image, mirror, plan, width, enabled ? 1 : 0) :
                MSCPreviewFNCallback(this.mscHandle, image, mirror, plan, width, enabled ? 1 : 0);
    }

    int pushImage(final byte[] data, final int size)
    {
        return MSCPushImageBuffer(this.mscHandle, data, size);
    }

    protected long getMSCHandle()
    {
        return this.mscHandle;
    }

    private void setMSCHandle(final long handle)
    {
        this.mscHandle = handle;
    }

    public MSCEngine$State getState()
    {
        return this.state;
    }

    public void setContext(final Context context)
    {
        this.context = context;
    }

    /**
     * Forces the TEXTURE preview type, so Trigger_Start_Preview skips the surface-view lookup;
     * camera must already exist from a successful Init.
     */
    public void setSurfaceTexture(final SurfaceTexture st)
    {
        this.previewType = MSCEngine$TypePreview.TEXTURE;
        this.camera.surfaceTexture = st;
    }

    int previewCallback2(final ByteBuffer bufferY, final ByteBuffer bufferU, final ByteBuffer bufferV, final int rowStrideY, final int rowStrideUV, final int pixStrideUV, final int imageWidth, final int imageHeight, final int imageRowBytesY, final int imageRowBytesU, final int imageRowBytesV, final boolean isEnabled)
    {
        // The boolean is converted to 1 or 0 for the native side.
        return MSCPreviewCallback2(this.mscHandle, bufferY, bufferU, bufferV, rowStrideY, rowStrideUV, pixStrideUV, imageWidth, imageHeight, imageRowBytesY, imageRowBytesU, imageRowBytesV, !isEnabled ? 0 : 1);
    }

    /**
     * A nonzero status passes through unchanged; otherwise the tracking job runs through runAsync
     * with tracking set to true.
     */
    int Trigger_StartTracking(final int status)
    {
        if (status != 0)
        {
            return status;
        }
        else
        {
            return runAsync(true);
        }
    }

    /**
     * Needs a started preview and returns -1000 otherwise; for type 4 it flags the camera to start
     * first, then refreshes the preview load.
     */
    int Trigger_StartFirst(final int status)
    {
        if (status != 0)
        {
            return status;
        }
        else if (this.previewState != MSCEngine$StatePreview.STARTED)
        {
            return -1000;
        }
        else
        {
            if (this.cameraType == 4)
            {
                if(camera != null) camera.startFirstRequested = true;
            }
            this.recomputeCount();
            return 0;
        }
    }

    /**
     * Flags 135170 and 135175 keep the camera preview inactive; any other flags make it active
     * with a pending start before the job runs. camera must be non-null here.
     */
    int Trigger_Start(final int status)
    {
        if (status != 0)
        {
            return status;
        }
        else
        {
            if (this.cameraFlags == 135170 ||
                    this.cameraFlags == 135175)
            {
                camera.previewActive = false;
            }
            else
            {
                camera.previewActive = true;
                camera.startPending = true;
            }
            return runAsync(false);
        }
    }

    int Trigger_Stop(final int status)
    {
        if (status != 0)
        {
            return status;
        }
        else
        {
            // The stop job runs on the UI thread when a surface view exists, and inline otherwise;
            // either way its result is returned.
            return this.dispatch(this.surfaceView != null, false, true, new MSCEngine$22(this));
        }
    }

    /**
     * Needs state IS_START and returns -1000 otherwise. For type 128 it zeroes parameter 198158,
     * one of the seven values summed by recomputeCount, and then recomputes the load.
     */
    int Trigger_StopFirst(final int status)
    {
        if (status != 0)
        {
            return status;
        }
        if (this.state != MSCEngine$State.IS_START)
        {
            return -1000;
        }
        if (this.cameraType == 128)
        {
            SetInt32Parameter(198158, 0);
            recomputeCount();
        }
        return 0;
    }

    /**
     * Returns -1000 while a preview start is still pending, so that a camera job does not race it.
     */
    int Trigger_Camera(final int status)
    {
        if (status != 0)
        {
            return status;
        }
        if (this.previewState == MSCEngine$StatePreview.START_ASKED)
        {
            return -1000;
        }
        return this.dispatch(this.surfaceView != null, false, true, new MSCEngine$19(this));
    }

    /**
     * On the first call the preview type is resolved: TEXTURE by default, or SURFACE when a
     * registered MorphoSurfaceView matches the id in parameter 197377. Before starting, SURFACE
     * needs a view (-1000 otherwise) and TEXTURE needs a context (-1002 otherwise).
     */
    int Trigger_Start_Preview(final int status)
    {
        if (status != 0)
        {
            return status;
        }
        else if (this.previewState == MSCEngine$StatePreview.STARTED)
        {
            return -1000;
        }
        if (this.previewType == MSCEngine$TypePreview.UNKNOWN)
        {
            this.previewType = MSCEngine$TypePreview.TEXTURE;
            // The lookup is skipped when no surface views are registered, so the preview type
            // stays TEXTURE.
            if (MorphoSurfaceView.getCount() != 0)
            {
                this.surfaceView = MorphoSurfaceView.getSurfaceView(this, this.GetInt32Parameter(197377));
                if (this.surfaceView != null)
                {
                    this.previewType = MSCEngine$TypePreview.SURFACE;
                }
            }

            if (this.cameraType == 32)
            {
                this.RegisterCallback(this.callbackId18001, new MSCEngine$14(this));
            }

            if (this.surfaceView != null)
            {
                // Setup that touches the surface view runs on the UI thread and is awaited before
                // the preview continues.
                this.dispatch(true, false, true, new MSCEngine$15(this));
            }
        }
        else if (this.previewType == MSCEngine$TypePreview.SURFACE && this.surfaceView == null)
        {
            this.surfaceView = MorphoSurfaceView.getSurfaceView(this, this.GetInt32Parameter(197377));
        }
        // A SURFACE preview whose view reference was lost is looked up again once more before
        // giving up.
        if (this.previewType == MSCEngine$TypePreview.SURFACE)
        {
            if (this.surfaceView == null)
            {
                this.surfaceView = MorphoSurfaceView.getSurfaceView(this, this.GetInt32Parameter(197377));
            }
            if (this.surfaceView == null)
            {
                return -1000;
            }
        } else if (this.previewType == MSCEngine$TypePreview.TEXTURE)
        {
            if (this.context == null)
            {
                return -1002;
            }
        }
        this.recomputeCount();
        // With API level 2 this becomes dispatch(true, true, false), which posts to the UI thread
        // and returns 0 at once. With level 1 it becomes dispatch(false, true, true), which runs a
        // new thread and waits for its result. Any other level runs a new thread without waiting.
        return this.dispatch(this.camera.getApiLevel() == 2, true, this.camera.getApiLevel() == 1, new MSCEngine$17(this));
    }

    /**
     * Needs a started preview and returns -1000 otherwise; the stop job runs inline and its result
     * is returned.
     */
    int Trigger_Stop_Preview(final int status)
    {
        if (status != 0)
        {
            return status;
        }
        if (this.previewState != MSCEngine$StatePreview.STARTED)
        {
            return -1000;
        }
        return this.dispatch(false, false, true, new MSCEngine$18(this));
    }

    int Trigger_Allstarted(final int status)
    {
        if (status != 0)
        {
            return status;
        }
        return this.dispatch(this.surfaceView != null, false, true, new MSCEngine$20(this));
    }

    /**
     * Waits for the job's result because isDirect is true; the job runs on the UI thread when a
     * surface view exists, and inline otherwise.
     */
    int runAsync(final boolean tracking)
    {
        return this.dispatch(this.surfaceView != null, false, true, new MSCEngine$21(this, tracking));
    }

    /**
     * Only marks the preview as started and never touches the camera; the matching stop dummy does
     * the reverse.
     */
    int Trigger_Start_PreviewDummy(final int status)
    {
        if (status != 0)
        {
            return status;
        }
        this.previewState = MSCEngine$StatePreview.STARTED;
        return 0;
    }

    int Trigger_Stop_PreviewDummy(final int status)
    {
        if (status != 0)
        {
            return status;
        }
        this.previewState = MSCEngine$StatePreview.STOPPED;
        return 0;
    }

    /**
     * Builds a JSON description of the camera and preview settings.
     */
    String buildCameraInfo()
    {
        String type = "";
        String previewWidth;
        String previewHeight;
        String orientation;
        String apiLevel;
        String lensCalibration;
        String minFocusDistance;
        String surfaceUsed;
        if (this.camera != null)
        {
            type = this.camera.isFront() ? "FRONT" : "REAR";
            previewWidth = String.valueOf(this.camera.getPreviewWidth());
            previewHeight = String.valueOf(this.camera.getPreviewHeight());
            orientation = String.valueOf(this.camera.getOrientation());
            apiLevel = String.valueOf(this.camera.getApiLevel());
            lensCalibration = String.valueOf(this.camera.getLensCalibration());
            minFocusDistance = String.valueOf(this.camera.getMinFocusDistance());
            surfaceUsed = this.previewType == MSCEngine$TypePreview.TEXTURE ? "No" : "Yes";
        }
        else
        {
            previewWidth = "";
            previewHeight = "";
            orientation = "";
            apiLevel = "";
            lensCalibration = "";
            minFocusDistance = "";
            surfaceUsed = "";
        }
        String json = "{\"Type\":\"" + type + "\"";
        json += ",";
        json += "\"PreviewWidth\":\"" + previewWidth + "\"";
        json += ",";
        json += "\"PreviewHeight\":\"" + previewHeight + "\"";
        json += ",";
        json += "\"Orientation\":\"" + orientation + "\"";
        json += ",";
        json += "\"cameraAPI\":\"" + apiLevel + "\"";
        json += ",";
        json += "\"MorphoSurfaceView\":\"" + surfaceUsed + "\"";
        json += ",";
        json += "\"LensCalibration\":\"" + lensCalibration + "\"";
        json += ",";
        json += "\"LensMinFocusDist\":\"" + minFocusDistance + "\"";
        json += ",";
        json += "\"MSCCalibFound\":\"" + (this.camera != null ? String.valueOf(this.camera.isCalibrationFound()) : "") + "\"";

        return json + "}";
    }

    /**
     * Returns -1 without a native call when no model has been recorded; otherwise it returns the
     * native result.
     */
    int applyAndroidCalib()
    {
        if (this.deviceModel != null)
        {
            return this.setAndroidCalib(this.mscHandle, this.deviceModel);
        }
        return -1;
    }

    void sendStatus(final int status)
    {
        // The camera description is stored before the status is sent, so it is already set when
        // the native side receives the status.
        this.SetStringParameter(197382, this.buildCameraInfo());
        this.SendPreviewStatus(this.mscHandle, status);
    }

    void reportError()
    {
        this.SendCameraError(this.mscHandle);
    }

    /**
     * Runs the close job on the UI thread when a surface view exists, and inline otherwise; it
     * waits for the job but discards its result.
     */
    void internalClose()
    {
        this.dispatch(this.surfaceView != null, false, true, new MSCEngine$1(this));
    }

    /**
     * Forwards a camera parameter to the camera utils.
     * @param param : parameter name
     * @param value : parameter value
     */
    void setCamParam(String param, int value)
    {
        // Does nothing when no camera has been created.
        if(camera != null)
            camera.applyCamParam(param,value);
    }

    /**
     * b0 drives channel 0 and b1 drives channel 3. Disabled channels are switched off first, then
     * the mode and power are set, then enabled channels are switched on, and both are read back.
     * lev is cast to byte, so 200 becomes -56. Null Booleans throw before the try block.
     */
    void enableLed(Boolean b0, Boolean b1, int lev){
        if (ledMover != null)
        {
            int vis = b0?1:0;
            int uv = b1?1:0;
            try {
                if (!b0) { ledSetMethod.invoke(ledMover, (byte) 0, (byte) 0); }
                if (!b1) ledSetMethod.invoke(ledMover, (byte) 3, (byte) 0);
                // Uses the third constant of the reflected enum as the LED mode.
                ledModeMethod.invoke(ledMover, ledClass.getEnumConstants()[2]);
                ledPowerMethod.invoke(ledMover, (byte) lev);
                if (b0) { ledSetMethod.invoke(ledMover, (byte) 0, (byte) 1); }
                if (b1) ledSetMethod.invoke(ledMover, (byte) 3, (byte) 1);
                // The read-back is compared with the requested 0 or 1 and a mismatch is only
                // logged; a non-Integer result throws ClassCastException, which is caught below.
                int vis2 = (int)ledReadMethod.invoke(ledMover, (byte) 0);
                int uv2 = (int)ledReadMethod.invoke(ledMover, (byte) 3);
                if (vis2 != vis || uv2 != uv)
                {
                    Log.e("LEDMOV", "get VIS=" + Integer.toString (vis2) + " UV=" + Integer.toString (uv2) + " LED ERROR");
                }
                sleepMs("MoveLEDCtrl",-1);
            } catch (Exception ex) {
                Log.e("LEDMOV", "failed to enable VIS," + b0 + " UV," + b1 + ", at power " + lev);
            }
        }
    }

    /**
     * Reads the Camera1 parameters from the camera handle, sets the white balance mode, and for
     * exactly "manual" (case-sensitive) also writes a manual type of 0 and the value wc before
     * writing the parameters back.
     */
    void setWhiteBalanceCtrl(Boolean b0, String wT, int wc) {
        Camera.Parameters p = camera.getParameters(camera.cameraHandle);
        p.setWhiteBalance(wT);
        if (wT.compareTo("manual")==0)
        {
            p.set("manual-wb-type",0);
            p.set("manual-wb-value",wc);
        }
        camera.setParameters (camera.cameraHandle, p);
        sleepMs("MoveCameraCtrl",-1);
    }

    /**
     * -1 means no pause. Any other value goes to Thread.sleep; a negative value such as -5 makes
     * it throw IllegalArgumentException, which is caught and printed like an interruption.
     */
    void sleepMs(String pref, int ms)
    {
        if (ms != -1)
        {
            try
            {
                Thread.sleep(ms);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 1 if the flags are one of 139777 to 139781, else 0.
     */
    int usesExtendedFlags()
    {
        // For example, 139779 gives 1 and 139782 gives 0; only these five discrete values count.
        if (cameraFlags != 139777 && cameraFlags != 139778 && cameraFlags != 139779
                && cameraFlags != 139780 && cameraFlags != 139781)
        {
            return 0;
        }
        return 1;
    }

    /**
     * Recomputes the preview load from the requested parameters, capped at 1.
     */
    void recomputeCount() {
        // TEXTURE previews return early and keep the previous load and count. UNKNOWN and SURFACE
        // both recompute.
        if (previewType == MSCEngine$TypePreview.TEXTURE) return;

        // Only positive values add to the load. For example, values 0, 2, -1, 0, 0, 0, 0 sum to 2,
        // which is then capped to 1; when all seven are zero or negative, the load stays 0.
        int np = GetInt32Parameter(198147);
        previewLoad=0;
        previewCount=0;
        if (np > 0) {
            previewLoad += np;
        }
        np = GetInt32Parameter(198148);
        if (np > 0) {
            previewLoad += np;
        }
        np = GetInt32Parameter(198159);
        if (np > 0) {
            previewLoad += np;
        }
        np = GetInt32Parameter(198149);
        if (np > 0) {
            previewLoad += np;
        }
        np = GetInt32Parameter(198150);
        if (np > 0) {
            previewLoad += np;
        }
        np = GetInt32Parameter(198158);
        if (np > 0) {
            previewLoad += np;
        }
        np = GetInt32Parameter(198151);
        if (np > 0) {
            previewLoad += np;
        }
        if (previewLoad >= 1) previewLoad = 1;
    }

    /**
     * @return true if the move controls apply to the current camera type and flags
     */
    public boolean enableMoveControl()
    {
        if (cameraType==128 ||
            (cameraType==32 &&
                cameraFlags==135175)) return true;
        return false;
    }
    /**
     * A positive value in parameter 197377 is consumed by resetting it to 0. The lens facing
     * changes only for 1 on a non-front camera, 2 on a non-back camera, or 13; for example, 2 with
     * the back camera already active clears the parameter without switching. camera must be
     * non-null.
     */
    void clearPreviewParam()
    {
        int ftype = GetInt32Parameter(197377);
        if (ftype > 0)
        {
            SetInt32Parameter(197377, 0);
            if ((ftype == 1 && !camera.isFront())
                    || (ftype == 2 && !camera.isBack())
                    || (ftype == 13)) {
                camera.setLensFacing(ftype);
            }
        }
    }
}

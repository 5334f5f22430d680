/*
 * Collects helper functions for the app's screens: putting text into views and reading it back,
 * checking connectivity, switching the app locale, validating form input, looking up resources,
 * converting dates, turning network failures into localized error data, loading country data from
 * assets, and encoding, scaling and storing bitmaps. Because this is a Kotlin object, there is one
 * instance per process. Its single mutable field, lastClickTime, is therefore shared by every
 * caller of singleClick. The other functions keep no state between calls.
 */
package com.elrilor.dramevik.utils

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Base64
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.elrilor.dramevik.R
import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.network.response.nationality.IDCountryListResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import retrofit2.HttpException

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object IDUtils {
    fun setValueToView(view: View?, value: String?) {
        if (view == null)
            return

        if (value == null)
            return

        // Every "null" substring is removed, not just a whole-word null, so "John null" becomes
        // "John ".
        val editValue = if (value.contains("null")) value.replace("null", "") else value
        // EditText is tested before TextView because EditText is a subclass of TextView and needs
        // setText to keep its editable buffer.
        if (view is EditText) {
            view.setText(editValue)
        } else if (view is TextView) {
            view.text = editValue
        }
    }

    fun getValueFromView(view: View): String? {
        val string: String?
        if (view is EditText)
            // Empty text is reported as null, so callers can tell a blank field from one with
            // content.
            string = if (view.text.isNotEmpty()) view.text.toString() else null
        else {
            if (view is TextView)
                string = if (view.text.isNotEmpty()) view.text.toString() else null
            else
                string = null
        }
        return string
    }


    fun isInternetOn(context: Context): Boolean {
        // get Connectivity Manager object to check connection
        var connec: ConnectivityManager? =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no ConnectivityManager the elvis branch returns false right away.
            connec?.let {
                val actNw = connec.getNetworkCapabilities(connec.activeNetwork)
                if (actNw != null) {
                    // Only Wi-Fi, cellular and Ethernet transports count as online, so a network
                    // that offers only some other transport falls through to false.
                    if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || actNw.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    ) {
                        return true
                    }
                }
            } ?: run {
                return false
            }

        } else {
            connec?.let {
                val networkInfo = connec.activeNetworkInfo
                // Before API 23, a network that is still connecting also counts as online.
                if (networkInfo != null && (
                            networkInfo.state === NetworkInfo.State.CONNECTED
                                    || networkInfo.state === NetworkInfo.State.CONNECTING)
                ) {
                    return networkInfo.state === NetworkInfo.State.CONNECTING ||
                            networkInfo.state === NetworkInfo.State.CONNECTED
                }
            } ?: run {
                return false
            }

        }
        return false
    }

    fun showProgressDialog(context: Context): Dialog {
        // The translucent, title-less theme lets the custom_progress layout show over the current
        // screen; the caller keeps the returned dialog and must dismiss it.
        val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.setContentView(R.layout.custom_progress)
        // Not cancelable, so the back button cannot close it while work is running.
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    fun setAppLanguage(context: Context?, language: String?): Context? {
        // Only the exact value "ARABIC" selects Arabic; null and any other value fall back to
        // English.
        val language = if (language == "ARABIC") "ar" else "en"
        val locale = Locale(language)
        // Setting the JVM default locale also affects SimpleDateFormat instances in this object
        // that use Locale.getDefault().
        Locale.setDefault(locale)
        if (context != null) {
            val resources: Resources = context.resources
            // The configuration is copied so the context's live configuration is not changed until
            // updateConfiguration is called.
            val config: Configuration = Configuration(resources.configuration)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale)
                context.resources.updateConfiguration(config, resources.displayMetrics)
                // On API 17 and above the caller receives a new context built from the updated
                // configuration and should use it in place of the one passed in.
                return context.createConfigurationContext(config)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                setSystemLocale(config, locale)
            else
                setSystemLocaleLegacy(config, locale)

            resources.updateConfiguration(config, resources.displayMetrics)
        }
        // Below API 17, or when context is null, the same context object is returned.
        return context
    }

    fun setSystemLocaleLegacy(config: Configuration, locale: Locale) {
        config.locale = locale
    }

    fun setSystemLocale(config: Configuration, locale: Locale) {
        config.setLocale(locale)
    }

    fun emailValidator(email: String?): Boolean {
        return isValidEmail(email)
    }

    private fun isValidEmail(target: CharSequence?): Boolean {
        // Uses the platform's EMAIL_ADDRESS pattern against the whole string; null is rejected.
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    fun phoneValidator(phoneNum: String?): Boolean {
        if (phoneNum.isNullOrEmpty()) {
            return false
        } else {
            // Only the length is checked, inclusive of 7 and 12, and any characters count, so
            // "abcdefg" passes.
            if (phoneNum.length in 7..12) {
                return true
            }
        }
        return false
    }

    fun passwordValidator(password: String?): Boolean {
        // Requires at least one digit, at least one lowercase letter, no whitespace, and 8 or more
        // characters; uppercase is optional. "abcdefg1" passes, "abcdefgh" fails.
        return password != null && Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=\\S+\$).{8,}\$").matcher(
            password
        ).matches()
    }

    fun flightNumberValidator(flightNumber: String): Boolean {
        var retval = false
        // Letters and digits are pulled out separately, so their order inside the string is not
        // checked beyond the first character.
        val alphaPart = flightNumber.replace("[^a-zA-Z]+".toRegex(), "")
        val numericPart = flightNumber.replace("[^0-9]+".toRegex(), "")
        var lastCharIsCaps = false
        for (i in 0 until alphaPart.length) {
            lastCharIsCaps = if (alphaPart[i].isLowerCase()) {
                false
            } else {
                true
            }
        }
        // The first character is read directly, so flightNumber must not be empty.
        val startCharIsAlpha = flightNumber[0].isLetter()
        // Needs 2 or 3 letters in total, at least one digit and a leading letter: "EK202" gives
        // letters "EK" and digits "202" and passes, while "1EK2" fails on its first character.
        if (numericPart.isNotEmpty() && alphaPart.length >= 2 && alphaPart.length <= 3 && startCharIsAlpha) {
            retval = true
        }
        return retval
    }

    fun getStringWithImage(
        context: Context,
        string: String,
        colorText: String?,
        showImage: Boolean = true
    ): SpannableString {
        val image = ImageSpan(context, R.drawable.ic_error_red_new)
        val text = SpannableString(string)

        if (colorText != null && colorText.isNotEmpty()) {
            // Only the first occurrence of colorText is coloured; colorText has to occur in
            // string, because indexOf would otherwise give -1 as the span start.
            text.setSpan(
                ForegroundColorSpan(getColor(context, R.color.light_grey)),
                string.indexOf(colorText),
                string.indexOf(colorText) + colorText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (showImage) {
            // The icon span covers the final character, so that character is drawn as the error
            // icon instead of its glyph, and string must not be empty when showImage is true.
            text.setSpan(image, text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    fun getColor(context: Context, id: Int): Int {
        // API 23 and above goes through ContextCompat; older versions use the resource call that
        // takes no theme.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextCompat.getColor(context, id)
        } else {
            context.resources.getColor(id)
        }
    }

    fun getDrawable(context: Context, id: Int): Drawable? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextCompat.getDrawable(context, id)
        } else {
            context.resources.getDrawable(id)
        }
    }

    fun getDimen(context: Context, id: Int): Int {
        // getDimension returns the value already converted to pixels, and toInt drops the
        // fraction.
        return context.resources.getDimension(id).toInt()
    }

    fun getDeviceId(context: Context): String {
        // Returns the platform's ANDROID_ID for this device and app signing key.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getProperDate(dateOfBirth: String): Date {

        // Expects day/month/two-digit-year separated by slashes; fewer than three parts or
        // non-numeric parts throw.
        val mySplit = dateOfBirth.split("/")
        var day = mySplit[0].toInt()
        var month = mySplit[1].toInt()
        val year = mySplit[2].toInt()
        if (month.toString().length == 1) {
            month = "0$month".toInt()
        }
        if (day.toString().length == 1) {
            day = "0$day".toInt()
        }
        // The year is padded to two digits, so day 5, month 3, year 5 give "05/3/5"; a century
        // number such as 20 is later placed in front to form a four-digit year.
        val DOB = "${year.toString().padStart(2, '0')}/$month/$day"
        val currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100
        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        // This is the century count of the current year (the year divided by 100), used as the
        // prefix for the two-digit year.
        val currentFullYear = Calendar.getInstance().get(Calendar.YEAR) / 100
        // A two-digit year that would lie after today is taken as the previous century
        val properDate = when {
            year == currentYear -> {
                when {
                    month == currentMonth && day <= currentDay -> {
                        currentFullYear.toString() + DOB
                    }
                    month == currentMonth && day > currentDay -> {
                        (currentFullYear - 1).toString() + DOB
                    }
                    // A later month in the current two-digit year lies in the future, so the
                    // previous century is used, just as for a later day in the same month.
                    month > currentMonth -> {
                        (currentFullYear - 1).toString() + DOB
                    }
                    else -> {
                        currentFullYear.toString() + DOB
                    }
                }
            }
            year < currentYear -> {
                currentFullYear.toString() + DOB
            }
            else -> {
                (currentFullYear - 1).toString() + DOB
            }
        }
        val format = "yyyy/MM/dd"
        val simpleDateFormat = SimpleDateFormat(format)
        // The pattern is parsed with the default locale; parsing the numbers still accepts a
        // single-digit month or day under MM and dd.
        return simpleDateFormat.parse(properDate)!!
    }

    private var lastClickTime: Long = 0

    fun singleClick(): Boolean {
        // Preventing single click double triggering.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            // A rejected click does not reset lastClickTime, so the one-second window is measured
            // from the last accepted click.
            return false
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    @Throws(IOException::class)
    fun getErrorMessage(application: Application, error: Throwable): IDErrorData? {
        val errorBody = IDErrorData()
        // result starts as the empty errorBody and is replaced only when the server's error body
        // parses, so the fallback codes and messages below only show through when parsing throws.
        var result: Any? = errorBody
        // Any language code other than "ENGLISH" selects the Arabic messages below.
        var language = IDPreference.getLanguageCode(application.applicationContext)
        if (error is HttpException) {
            val moshi = Moshi.Builder().build()
            val jsonAdapter: JsonAdapter<Any> = moshi.adapter<Any>(IDErrorData::class.java)
            val responseBody = error.response()?.errorBody()
            responseBody?.let {
                // An OkHttp response body can be read only once, so the string is taken here a
                // single time.
                val errorBodyString = it.string()
                errorBodyString?.let {
                    try {
                        // A successful parse can still yield null, and that null is what the
                        // function returns.
                        result = jsonAdapter.fromJson(errorBodyString)
                    } catch (e: Exception) {
                        when (error.code()) {
                            503 -> {
                                errorBody.errorCode = 503
                                errorBody.message = if (language == "ENGLISH")
                                   "Service is unavailable! Please check the connection status and try again"
                                else
                                    " الخدمة غير متوفرة ! الرجاء التأكد من حالة الاتصال والمحاولة لاحقاً"
                            }
                            else -> {
                                errorBody.errorCode = error.code()

                                errorBody.message = if (language == "ENGLISH")
                                    "There was an issue please try again"
                                else
                                    "هناك خلل تقني، الرجاء المحاولة مرة أخرىً"

                            }
                        }
                    }
                }
            }
        } else if (error is UnknownHostException || error is SocketTimeoutException
            || error is IDRetrofitClient.NoConnectivityException || error is SocketException
        ) {
            // 700 marks a connectivity or socket failure, as opposed to an HTTP status code.
            errorBody.errorCode = 700
            errorBody.message = if (language == "ENGLISH")
                "Service is unavailable! Please check the connection status and try again"
            else
                " الخدمة غير متوفرة ! الرجاء التأكد من حالة الاتصال والمحاولة لاحقاً"
        } else {
            // Any other throwable leaves errorCode at its default value and sets only the generic
            // message.
            errorBody.message = if (language == "ENGLISH")
                "There was an issue please try again"
            else
                "هناك خلل تقني، الرجاء المحاولة مرة أخرىً"
        }
        // When an HttpException has no error body, the untouched empty errorBody is returned.
        return result as IDErrorData?
    }


    @Throws(IOException::class)
    fun loadJSON(activity: Context, filename: String): IDCountryListResponse? {

        val json =
            try {
                val stream = activity.assets.open(filename)
                // stream.use closes the asset stream even if reading fails, and the bytes are
                // decoded as UTF-8.
                String(stream.use { it.readBytes() }, Charset.forName("UTF-8"))
            } catch (exe: IOException) {
                exe.printStackTrace()
                // Only failures to open or read the asset are caught here; parse errors from Moshi
                // reach the caller.
                return null
            }

        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(IDCountryListResponse::class.java)
        return jsonAdapter.fromJson(json)
    }

    fun getEncoded64ImageStringFromBitmap(bitmap: Bitmap): String {
        val stream = ByteArrayOutputStream()
        // Quality 100 keeps the most JPEG detail, and the JPEG output is what gets Base64 encoded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteFormat = stream.toByteArray()
        // NO_WRAP produces a single line with no line breaks, which the DEFAULT flag used when
        // decoding also accepts.
        return Base64.encodeToString(byteFormat, Base64.NO_WRAP)
    }

    fun getDecodedBitmapFrom64String(base64: String): Bitmap {
        val decodedString = Base64.decode(base64, Base64.DEFAULT)
        // The decoded bytes must be an image format that BitmapFactory can read.
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
    }


    fun getDate(date: String?, originalFormat: String, targetFormat: String): String {
        var finalDate = ""
        // Null or empty input, and any input that fails to parse, returns "" and not a formatted
        // date.
        if (date != null && date.isNotEmpty()) {
            val originalDateFormat =
                SimpleDateFormat(originalFormat, Locale.getDefault())
            val targetDateFormat =
                SimpleDateFormat(targetFormat, Locale.getDefault())

            try {
                finalDate =
                    targetDateFormat.format(originalDateFormat.parse(date.replace("T", " ").replace("Z", "")))
            } catch (e : ParseException) {
                e.printStackTrace()
            }

        }
        return finalDate
    }

    fun resize(image: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        var maxWidth = maxWidth
        var maxHeight = maxHeight
        var image = image
        // A zero or negative bound means no resizing, and the original bitmap is returned.
        if (maxHeight > 0 && maxWidth > 0) {
            val width = image.width
            val height = image.height
            val ratioBitmap = width.toFloat() / height.toFloat()
            val ratioMax = maxWidth.toFloat() / maxHeight.toFloat()

            var finalWidth = maxWidth
            var finalHeight = maxHeight
            // The image is scaled to fit inside the box while keeping its aspect ratio: 1200x800
            // into 600x600 gives ratioBitmap 1.5, which is not below ratioMax 1.0, so the height
            // becomes 600/1.5 = 400 and the result is 600x400.
            if (ratioMax > ratioBitmap) {
                finalWidth = (maxHeight.toFloat() * ratioBitmap).toInt()
            } else {
                finalHeight = (maxWidth.toFloat() / ratioBitmap).toInt()
            }
            // Smaller images are scaled up as well, so 300x200 also comes out at 600x400.
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true)
            return image
        } else {
            return image
        }
    }

    fun getImageSize(context: Context, uri: Uri?): Float {
        var size = 0f
        val resolver = context.contentResolver
        // uri must not be null; the size is read from the provider's OpenableColumns.SIZE column,
        // in bytes.
        val cursor = resolver.query(uri!!, null, null, null, null)
        cursor?.use {
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            cursor.moveToFirst()
            size = cursor.getLong(sizeIndex).toFloat()
            cursor.close()
        }
        // If the query returns no cursor, the size stays 0.
        return size
    }

    fun getCapturedImage(context: Context, selectedPhotoUri: Uri): Bitmap? {
        // ImageDecoder is used from API 28 on; older versions use the MediaStore decoding call.
        val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source =
                ImageDecoder.createSource(context.contentResolver, selectedPhotoUri)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(context.contentResolver, selectedPhotoUri)
        }

        // Every captured image is fitted to a 600x600 box before it is returned.
        return resize(bitmap, 600, 600)
    }

    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // The image is saved to the shared media store under a title that is unique per
        // millisecond, and the returned content path is parsed into a Uri.
        val path = MediaStore.Images.Media.insertImage(
            inContext.contentResolver, inImage, "IMG_" + System.currentTimeMillis(),
            null
        )
        return Uri.parse(path)
    }
    /**
     * Matches exactly three uppercase letters followed by three or four digits, provided no
     * uppercase letter comes right before and no digit right after.
     */
    var flightNumberPattern = "(?<![A-Z])[A-Z]{3}\\d{3,4}(?!\\d)"
}

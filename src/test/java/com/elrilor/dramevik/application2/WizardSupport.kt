package com.elrilor.dramevik.application2

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.response.home.IDDocument
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.network.response.home.JourneyDetail
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.utils.IDPreference
import com.google.gson.Gson
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.util.UUID
import javax.imageio.ImageIO

/**
 * Puts the app where the first half of the wizard leaves it: a registered user, the lookups Home
 * caches, the configuration, and an application request holding a scanned document and the
 * journey. Then opens the wizard pager and walks to a page.
 */
object WizardSupport {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Resets the process-wide wizard state and signs a new user in, as login would. */
    fun signedInUser(): String {
        AppTestSupport.backend
        AppTestSupport.grantSplashPermissions()
        IDApplication.completedStep.clear()
        IDApplication.isFpSkipped = false
        IDApplication.isPcrSkip = false
        IDApplication.addApplicationRequest = null
        IDApplication.faceCaptureRetryCount = 0
        IDApplication.configuration = hashMapOf(
            "ENABLE_FACE_ACQ" to "0", "ENABLE_FP_ACQ" to "0", "ENABLE_UNDERTAKEN_FORM" to "1",
            "ENABLE_HEALTH_DECLARTION" to "1", "ENABLE_ATTACHMENT" to "1", "FACE_MATCH_SKIP_ENABLE" to "1"
        )
        val email = "w${UUID.randomUUID().toString().take(8)}@mail.example"
        val body = JSONObject().put("user", JSONObject().put("email", email).put("password", "secret123"))
            .put("fullName", "Wizard Tester").put("nationality", "IND")
        val reply = AppTestSupport.post("user/add", body)
        val userId = reply.getInt("userId").toString()
        IDPreference.setUserId(app, userId)
        IDPreference.setEmail(app, email)
        IDPreference.setPhoneCode(app, "+91")
        // the lists Home stores on start
        val api = IDRetrofitClient.create(app)
        val countries = api.getNationality(IDAPIConstants.NATIONALITY_LIST,
            IDGetCountryRequest().apply { countryListType = 0; preferredLanguage = "ENGLISH" }).blockingFirst().countries
        IDPreference.setCountryList(app, Gson().toJson(countries))
        val vaccines = api.getVaccineNames(IDBaseRequest().apply { preferredLanguage = "ENGLISH" }).blockingFirst().vaccines
        IDPreference.setVaccineNameList(app, Gson().toJson(vaccines))
        return userId
    }

    /** The request as the passport and journey pages leave it for the first applicant. */
    fun scannedApplicant(documentNumber: String, nationality: String, passengers: Long = 1, transactionId: String? = null) {
        IDApplication.addApplicationRequest = IDHomeApplicationData().apply {
            this.transactionId = transactionId
            document = IDDocument().apply {
                this.documentNumber = documentNumber
                this.nationality = nationality
                issueCountry = nationality
                firstName = "Traveller"
                lastName = documentNumber
                documentType = "PASSPORT"
                dateOfBirth = "01-01-1990"
                documentExpiryDate = "01-01-2035"
                gender = "M"
            }
            journeyDetails = JourneyDetail().apply {
                arrivalWay = "AIRWAY"
                numberOfPassenger = passengers
            }
            email = "traveller@mail.example"
            contactNumber = "501234567"
            contactNumberCountryCode = "+971"
        }
    }

    fun pager(activity: IDApplicationPagerActivity): ViewPager = activity.findViewById(R.id.applicationPager)

    /** Moves the pager forward as the earlier pages do, until the page of [cls] is showing. */
    fun <T : Fragment> walkTo(activity: IDApplicationPagerActivity, cls: Class<T>): T {
        repeat(8) {
            val current = current(activity)
            if (cls.isInstance(current)) return cls.cast(current)!!
            activity.goNext()
            AppTestSupport.waitFor { current(activity) !== current }
        }
        error("no ${cls.simpleName} page")
    }

    /** The fragment of the page on screen: the pager resumes only that one. */
    fun current(activity: IDApplicationPagerActivity): Fragment? =
        activity.supportFragmentManager.fragments.firstOrNull { it.isResumed }

    fun type(root: View, id: Int, text: String) {
        root.findViewById<EditText>(id).setText(text)
    }

    fun click(root: View, id: Int) = root.findViewById<View>(id).click()

    fun hasMark(root: View, id: Int): Boolean =
        root.findViewById<TextView>(id).compoundDrawablesRelative[2] != null

    /** The undertaking page filled in and continued. */
    fun passUndertaking(page: View) {
        type(page, R.id.friendNumber, "501234567")
        click(page, R.id.underTakingCheck)
        click(page, R.id.continueBtn)
    }

    /** The health declaration answered (a visitor in a flat, every medical answer no) and continued. */
    fun passHealthDeclaration(page: View) {
        for (id in listOf(R.id.buttonVisitor, R.id.btnFlat, R.id.btnYes, R.id.btnSelfNo, R.id.btnFundYes,
                R.id.btnNo1, R.id.btnNo2, R.id.btnNo3, R.id.btnNo4, R.id.btnNo5, R.id.agreement)) click(page, id)
        click(page, R.id.buttonContinue)
    }

    /** Opens the chooser of an upload button and picks [uri] from the gallery. */
    fun pickFromGallery(activity: android.app.Activity, page: View, uploadId: Int, uri: Uri) {
        click(page, uploadId)
        val chooser = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(chooser).clickOnItem(1)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val pick = shadowOf(activity).nextStartedActivityForResult
        org.junit.Assert.assertEquals(android.content.Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
    }

    /** Opens the date picker of [fieldId] and accepts the date it offers (today). */
    fun pickToday(page: View, fieldId: Int) {
        click(page, fieldId)
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).click()
    }

    /** A picture in a gallery the test owns, of [reportedSize] bytes as the gallery reports it. */
    fun galleryImage(reportedSize: Long): Uri {
        GalleryProvider.ensure()
        val file = File.createTempFile("gallery", ".png")
        val image = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 40) for (y in 0 until 30) image.setRGB(x, y, 0x3366CC)
        ImageIO.write(image, "png", file)
        GalleryProvider.files[file.name] = file to reportedSize
        val uri = Uri.parse("content://${GalleryProvider.AUTHORITY}/${file.name}")
        // The picture is read as a stream (a new one each time), as the gallery below hands out no descriptors.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        return uri
    }

    /**
     * A stand-in for the system gallery: each picture with its file and the size it reports. It opens
     * no file descriptors (Robolectric's ImageDecoder cannot decode from one on SDK 35), so readers
     * fall back to the stream registered in [galleryImage].
     */
    class GalleryProvider : ContentProvider() {
        companion object {
            const val AUTHORITY = "com.elrilor.dramevik.test.gallery"
            val files = HashMap<String, Pair<File, Long>>()
            fun ensure() {
                Robolectric.setupContentProvider(GalleryProvider::class.java, AUTHORITY)
            }
        }

        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
            val (file, size) = files.getValue(uri.lastPathSegment!!)
            return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(file.name, size)) }
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            throw java.io.FileNotFoundException("streams only: $uri")

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}

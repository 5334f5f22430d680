/*
 * Routes the insert, query, update and delete requests of a content provider to one SQLite
 * database. For each request, a mapper turns the URI, and for some calls the caller's selection,
 * into a pair: a table name plus either a where clause or a base URI. onCreate must run before any
 * other call. Once per process it builds a shared ProviderDependencies object holding the
 * authority and URI contracts, then wires this instance's helper, matcher and mappers from it.
 * getType picks one of four MIME types through a lookup table keyed by the matched URI code.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.dramevik.capturesdk.DatabaseHelper
import com.dramevik.capturesdk.ProviderAuthorityCache
import com.dramevik.capturesdk.ProviderAuthorityFinder
import com.dramevik.capturesdk.ProviderDependencies
import com.dramevik.capturesdk.StringBuilderFactory
import com.dramevik.capturesdk.TemplatesUris
import com.dramevik.capturesdk.UriCodes
import com.dramevik.capturesdk.UriTypeMatcher
import com.dramevik.capturesdk.UsersUris

class BioStoreProvider : ContentProvider() {

    /**
     * All lateinit fields are assigned only in onCreate, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sqliteHelper: DatabaseHelper
    lateinit var usersContract: UsersUris
    lateinit var uriResolver: UriTypeMatcher
    lateinit var templatesContract: TemplatesUris
    lateinit var selectQueryMapper: SelectQueryMapper
    lateinit var insertQueryMapper: InsertQueryMapper
    lateinit var deleteQueryMapper: DeleteQueryMapper
    lateinit var updateQueryMapper: UpdateQueryMapper

    /**
     * Maps the ordinal of a matched URI code to the branch taken in [getType]:
     * 1 and 2 are templates (directory, item), 3 and 4 are users (directory, item).
     */
    private object UriTypeTable {
        /**
         * The array is sized by the number of codes, and any slot not set below stays 0, which
         * getType treats as unsupported.
         */
        val typeByMatchCode = IntArray(UriCodes.values(5).size).apply {
            this[UriCodes.ordinal(2)] = 1
            this[UriCodes.ordinal(3)] = 2
            this[UriCodes.ordinal(4)] = 3
            this[UriCodes.ordinal(5)] = 4
        }
    }

    /**
     * Resolves the MIME type for the matched [Uri].
     *
     * @return [String] representing the category of the entity.
     */
    override fun getType(uri: Uri): String? =
        when (UriTypeTable.typeByMatchCode[UriCodes.ordinal(uriResolver.matchUriType(uri))]) {
            // A URI whose matched code maps to 0 reaches the else branch and throws
            // IllegalArgumentException instead of returning null.
            1 -> templatesContract.table.CONTENT_DIR_TYPE
            2 -> templatesContract.table.CONTENT_ITEM_TYPE
            3 -> usersContract.table.CONTENT_DIR_TYPE
            4 -> usersContract.table.CONTENT_ITEM_TYPE
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }

    override fun onCreate(): Boolean {
        val cxt: Context = context!!

        // Dependencies are built only when no shared instance exists, so later provider instances
        // in the same process reuse one authority and one set of contracts.
        if (ProviderDependencies.instance == null) {
            // A cached authority skips the package manager lookup entirely.
            var authority = ProviderAuthorityCache.authority
            if (authority == null) {
                authority = try {
                    val applicationContext = cxt.applicationContext
                    // Reads the providers declared in this app's own package and lets the finder
                    // choose the authority among them.
                    ProviderAuthorityFinder.findAuthority(
                        applicationContext.packageManager
                            .getPackageInfo(applicationContext.packageName, PackageManager.GET_PROVIDERS)
                            .providers
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // If the package itself cannot be found, provider creation fails outright.
                    throw RuntimeException("authority for BioStoreProvider not found")
                }
                ProviderAuthorityCache.authority = authority
            }
            val resolver = cxt.contentResolver
            val templatesUris = TemplatesUris(authority)
            val usersUris = UsersUris(authority)
            // Both repositories point at content URIs under the same authority and go through this
            // context's resolver.
            val biometricsRepository = BiometricsDataRepository(templatesUris.table.CONTENT_URI, resolver)
            val usersRepository = UsersRepository(usersUris.table.CONTENT_URI, resolver)
            ProviderDependencies.instance =
                ProviderDependencies(biometricsRepository, usersRepository, templatesUris, usersUris, authority)
        }
        // The shared instance is read again, and if it was cleared after the check above, this
        // throws rather than wiring null contracts.
        val dependencies = ProviderDependencies.instance
            ?: throw RuntimeException("Static dependencies were erased externally")

        val authority = dependencies.authority
        templatesContract = dependencies.templatesContract
        usersContract = dependencies.usersContract
        // Each onCreate creates its own DatabaseHelper, while the URI contracts come from the
        // shared dependencies.
        sqliteHelper = DatabaseHelper(cxt)
        uriResolver = UriTypeMatcher(authority)
        selectQueryMapper = SelectQueryMapper(uriResolver)
        insertQueryMapper = InsertQueryMapper(uriResolver, templatesContract, usersContract)
        deleteQueryMapper = DeleteQueryMapper(uriResolver)
        updateQueryMapper = UpdateQueryMapper(uriResolver)
        return true
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // The pair's first element is the table and its second is the where clause; selectionArgs
        // are passed through to fill its ? placeholders.
        val request = deleteQueryMapper.invoke(uri, selection)
        return sqliteHelper.writableDatabase.delete(request.first, request.second, selectionArgs)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val localRequest = insertQueryMapper.invoke(uri)
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value is
        // appended as is to the base URI from the mapper.
        val rowId = sqliteHelper.writableDatabase.insert(localRequest.first, null, values)
        return ContentUris.withAppendedId(localRequest.second, rowId)
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        val request = selectQueryMapper.invoke(uri, selection)
        // The query runs without grouping or having clauses, and the caller's projection and sort
        // order are passed through unchanged.
        return sqliteHelper.writableDatabase.query(
            request.first, projection, request.second, selectionArgs, null, null, sortOrder
        )
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        val request = updateQueryMapper.invoke(uri, selection)
        // The number of rows changed is returned straight from SQLiteDatabase.update.
        return sqliteHelper.writableDatabase.update(
            request.first, values, request.second, selectionArgs
        )
    }

    /**
     * buildIdSelection example: a URI ending in /7 with selection "name=?" gives "_id=7 AND
     * (name=?)", and a null or empty selection gives just "_id=7". The parentheses keep an OR in
     * the caller's selection from escaping the id check, and a non-numeric last segment makes
     * ContentUris.parseId throw.
     */
    companion object {

        /**
         * Builds an id selection and appends any other selection to it.
         *
         * @param uri [Uri] whose [lastPathSegment][Uri.getLastPathSegment] holds the row id.
         * @param selection Any other selections that will be appended with `AND` operator.
         *
         * @return [String] representing the whole selection.
         */
        fun buildIdSelection(uri: Uri, selection: String?): String =
            StringBuilderFactory.create("_id=")
                .append(ContentUris.parseId(uri))
                .append(if (!TextUtils.isEmpty(selection)) " AND ($selection)" else "")
                .toString()
    }
}

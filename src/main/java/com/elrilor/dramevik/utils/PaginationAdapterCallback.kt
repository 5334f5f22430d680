/*
 * Lets a paging adapter ask its owner to retry loading a page.
 */
package com.elrilor.dramevik.utils

interface PaginationAdapterCallback {

    fun retryPageLoad()

}

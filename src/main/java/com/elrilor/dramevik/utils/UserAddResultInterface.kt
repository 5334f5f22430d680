package com.elrilor.dramevik.utils

interface UserAddResultInterface {
    /**
     * status is 1 with message "SUCCESS" when the user was stored, else 0 with the error message.
     */
    fun onUserAdd(status: Int, message: String?)
}

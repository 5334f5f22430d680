/*
 * Binds the table name users to BaseTableUris for the given authority.
 */
package com.dramevik.capturesdk

class UsersUris(authority: String): BaseTableUris(authority, "users")

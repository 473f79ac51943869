/*
 * Declares an empty storage type and one implementation with no members.
 */
package util

interface FileStorage

class FileStorageImpl : FileStorage

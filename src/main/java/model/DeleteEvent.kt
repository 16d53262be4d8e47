package model

/**
 * Asks the download service to delete: [deleteType] 3 a whole book, whose id is [deleteId].
 */
class DeleteEvent(val deleteType: Int, val deleteId: String)

/*
 * Subclass that keeps TaskVM.ModelTaskList readable as a generic superclass argument for
 * parseTaskList.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.MoshiTypeReference

class TaskListTypeToken : MoshiTypeReference<TaskVM.ModelTaskList>()

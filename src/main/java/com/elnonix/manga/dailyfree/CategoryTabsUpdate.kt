/*
 * Replaces the tabs with fresh categories, reselects the previous category and reloads its first
 * page of books.
 */
package com.elnonix.manga.dailyfree

/*
 * Daily Free Category —— 分类标签更新
 *
 * 包含更新分类列表并加载第一页书籍的逻辑：
 *  - [updateCategoryTabs]：分类列表返回后更新列表并加载第一页书籍
 */

fun DailyFreeCategoryActivity.updateCategoryTabs(
    categories: List<String>
) {
    val category = currentCategory
    categoryAdapter.apply {
        this.categories.apply {
            clear(); addAll(categories)
        }
        exposedItems.clear()
        // A category missing from the new list gives indexOf -1, so the first tab is selected; an
        // empty list then leaves currentCategory as "".
        selectedPosition = categories.indexOf(category).let {
            if (it < 0) 0 else it
        }
        notifyDataSetChanged()
    }
    currentCategory = categoryAdapter.categories.getOrNull(categoryAdapter.selectedPosition) ?: ""
    loadBooksForCategory(currentCategory, true)
}

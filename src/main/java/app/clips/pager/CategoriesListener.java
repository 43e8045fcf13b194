/*
 * Callback interface that receives three category ids as strings.
 */
package app.clips.pager;

public interface CategoriesListener {

    void onCategoriesChanged(String category1Id, String category2Id, String category3Id);
}

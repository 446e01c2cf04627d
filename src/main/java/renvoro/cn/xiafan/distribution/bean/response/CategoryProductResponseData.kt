/*
 * A reply that lists the shop's product categories.
 */
package renvoro.cn.xiafan.distribution.bean.response

data class CategoryProductResponseData(val category_list: List<Category>)

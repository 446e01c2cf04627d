/*
 * A shop product category, identified by a numeric id and shown by its name.
 */
package renvoro.cn.xiafan.distribution.bean.response

data class Category(val id: Int, val name: String)

/*
 * Routes of the shop (natural_remedies/shop/ShopApi): add-to-cart, which keeps the cart lines of an
 * order and answers its order id and cart link; the cart count of an order; and the "notify me when
 * available" request, kept by e-mail (a request without an e-mail is refused with 400, and kept apart).
 */
package stubs.server

import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.concurrent.atomic.AtomicInteger

private val orders = AtomicInteger()

private fun cartLink(order: String) = "https://shop.app.example/cart/$order"

val shopRoutes = listOf(
    // Struct_AddToCart: an empty user_id opens a new order; each cart line is kept under the order.
    Route("POST", "serverless.api.shopbackend.example", "/shop/add-to-cart") { call ->
        val data = call.json().jsonObject
        val order = data["user_id"]?.jsonPrimitive?.content.orEmpty().ifEmpty { "order-${orders.incrementAndGet()}" }
        data["cart"]?.jsonArray?.forEach { Store.add("cart", order, it) }
        Reply.json("""{"orderRif":"$order","link":"${cartLink(order)}"}""")
    },
    // A form act=cart, method=items, value=<order>: the number of pieces in that order's cart.
    Route("POST", "shop.shopbackend.example", "/v2/get.json") { call ->
        val order = call.form()["value"].orEmpty()
        val pieces = Store.list("cart", order).sumOf { it.jsonObject["qty"]?.jsonPrimitive?.content?.toIntOrNull() ?: 1 }
        Reply.json("""{"value":"$order","link":"${cartLink(order)}","shop":true,"home":true,"cart":$pieces}""")
    },
    // Struct_NotAvailableReq: msg pairs %PRODUCT%, %PRODUCT_ID% and %EMAIL%.
    Route("POST", "serverless.appcontent.example", "/natural-remedies-shop/notifications") { call ->
        val data = call.json().jsonObject
        val fields = data["msg"]?.jsonArray.orEmpty().associate {
            it.jsonObject["key"]?.jsonPrimitive?.content to it.jsonObject["value"]?.jsonPrimitive?.content.orEmpty()
        }
        val email = fields["%EMAIL%"].orEmpty().trim()
        if (email.isEmpty()) {
            Store.add("shop-not-available-refused", "", data)
            Reply.json("""{"result":"error","error":"email required"}""", 400)
        } else {
            Store.add("shop-not-available", email, data)
            Reply.json("""{"result":"ok"}""")
        }
    },
)

package com.norralix.android.basket

/** BasketApi.instance: the basket calls are made by BasketRepositoryImpl. */
typealias BasketApiHandler = BasketRepositoryImpl

/** The result of a basket call through BasketApi. */
typealias BasketResult = BasketLoadResult

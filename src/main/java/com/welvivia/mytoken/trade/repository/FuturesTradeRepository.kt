/*
 * Wraps FuturesTradeService so the trade screens call one suspend function per server call and get
 * back its Result envelope. Some calls add the user's token from ContractTradeTools themselves,
 * while others take the token from the caller. Nothing here catches errors, so network and parsing
 * failures reach the caller, which has to catch them. The class holds no state, and callers create
 * their own instances.
 */
package com.welvivia.mytoken.trade.repository

import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.FuturesTradeService
import com.welvivia.mytoken.rest.v1.RetrofitBuilder
import com.welvivia.mytoken.rest.v1.dto.ApiDTO
import com.welvivia.mytoken.rest.v1.dto.ApiListDTO
import com.welvivia.mytoken.rest.v1.dto.CopyTradeMessageDTO
import com.welvivia.mytoken.rest.v1.dto.CurrencyRateDTO
import com.welvivia.mytoken.rest.v1.TransferRequest
import com.welvivia.mytoken.rest.v1.dto.AssetsDTO
import com.welvivia.mytoken.rest.v1.dto.OrderDTO
import com.welvivia.mytoken.rest.v1.dto.PositionDTO
import com.welvivia.mytoken.rest.v1.dto.RewardDTO
import com.welvivia.mytoken.rest.v1.dto.StrategyDTO
import com.welvivia.mytoken.rest.v1.dto.TradeAssetsDTO
import com.welvivia.mytoken.rest.v1.dto.TradeSettingsDTO
import com.welvivia.mytoken.trade.model.params.ClosePositionParams
import com.welvivia.mytoken.trade.model.params.PlaceOrderLimitParams
import com.welvivia.mytoken.trade.model.params.PlaceOrderMarketParams
import com.welvivia.mytoken.trade.model.params.PlaceTriggerOrderParams
import com.welvivia.mytoken.rest.v1.dto.TradePairsDTO
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.trade.model.TradePairs

/** The trade pages' server calls; each answer comes back as the server's envelope. */
class FuturesTradeRepository {
    // Looked up on each call, so a changed server address is followed.
    private val service: FuturesTradeService get() = RetrofitBuilder.getFuturesTradeService()

    /**
     * The ids go to the server as one comma-separated string, so [3, 7] becomes "3,7".
     */
    suspend fun pairs(exchange: String, ids: ArrayList<Long>): Result<List<TradePairsDTO>> =
        service.pairs(exchange, ids.joinToString(","))

    /**
     * The favourite filter is sent as 1 or 0, along with the stored token.
     */
    suspend fun symbols(exchange: String, favorite: Boolean): Result<List<TradePairs>> =
        service.symbols(exchange, if (favorite) 1 else 0, ContractTradeTools.getToken())

    /**
     * For the given contract id, favorite true sends 1 and false sends 0.
     */
    suspend fun favorite(contractId: Long, favorite: Boolean): Result<Any> =
        service.favorite(contractId, if (favorite) 1 else 0, ContractTradeTools.getToken())

    /**
     * Returns candles as raw lists of strings, with no parsing here.
     */
    suspend fun candles(contractCode: String, period: String): Result<List<List<String>>> =
        service.candles(contractCode, period)

    suspend fun currencyRate(): Result<List<CurrencyRateDTO>> = service.currencyRate()

    /**
     * From here through messages the caller passes the token; the account calls further down read
     * it from ContractTradeTools.
     */
    suspend fun apiList(myToken: String): Result<List<ApiListDTO>> = service.apiList(myToken)

    /**
     * assetType picks which balance list the server returns, matching APIKeyAction.Assets.
     */
    suspend fun assets(myToken: String, apiServiceId: Long, assetType: String): Result<List<TradeAssetsDTO>> =
        service.assets(myToken, apiServiceId, assetType)

    suspend fun assetTransfer(params: TransferRequest): Result<Any> = service.assetTransfer(params)

    /**
     * The key, secret and passphrase are sent exactly as given.
     */
    suspend fun bindApi(token: String, name: String, apiKey: String, secret: String, passphrase: String): Result<ApiDTO> =
        service.bindApi(token, name, apiKey, secret, passphrase)

    suspend fun messages(token: String): Result<List<CopyTradeMessageDTO>> = service.messages(token)

    suspend fun account(apiServiceId: Long): Result<AssetsDTO> = service.account(ContractTradeTools.getToken(), apiServiceId)

    suspend fun positions(apiServiceId: Long): Result<List<PositionDTO>> = service.positions(ContractTradeTools.getToken(), apiServiceId)

    suspend fun orders(apiServiceId: Long): Result<List<OrderDTO>> = service.orders(ContractTradeTools.getToken(), apiServiceId)

    /**
     * The four order calls pass their params object through unchanged, and each returns an
     * OrderDTO envelope.
     */
    suspend fun limitOrder(params: PlaceOrderLimitParams): Result<OrderDTO> = service.limitOrder(params)

    suspend fun marketOrder(params: PlaceOrderMarketParams): Result<OrderDTO> = service.marketOrder(params)

    suspend fun planOrder(params: PlaceTriggerOrderParams): Result<OrderDTO> = service.planOrder(params)

    suspend fun closePosition(params: ClosePositionParams): Result<OrderDTO> = service.closePosition(params)

    /**
     * settings and rewards use the stored token together with the given trading account id.
     */
    suspend fun settings(apiServiceId: Long): Result<TradeSettingsDTO> = service.settings(ContractTradeTools.getToken(), apiServiceId)

    suspend fun rewards(apiServiceId: Long): Result<RewardDTO> = service.rewards(ContractTradeTools.getToken(), apiServiceId)

    /**
     * Takes no token and no account.
     */
    suspend fun strategies(): Result<List<StrategyDTO>> = service.strategies()
}

package app.push

import requests.RequestBuilder

/**
 * The request builder for the push registration service ("RegisterDevice"): a plain request to
 * the URL it is given, without settings collection or WAF cookie.
 */
class PushRequest<ResponseType>(responseType: Class<ResponseType>) :
    RequestBuilder<ResponseType, PushRequest<ResponseType>>(responseType)

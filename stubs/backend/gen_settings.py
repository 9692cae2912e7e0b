#!/usr/bin/env python3
"""Generates stubs/backend/data/settings.json for the stand-in backend.

Scans src/main/java for the settings keys the app reads and gives each a plain value.
Idempotent: the output depends only on the source tree and the overrides below.
Each row gets the type column that the accessor reading the key looks it up by (settings/NNSettings.kt,
app/mapping/RemoteConfig.kt, SettingsManager.getSetting(type, name)):
  "string" NNSettingsString/Plural, "url" NNSettingsUrl, "integer" NNSettingsInt/Long and getLong,
  "boolean" NNSettingsBool, "float" NNSettingsFloat, "colour" NNSettingsColour/ColourInt,
  "json" NNSettingsList/Object and RemoteConfig list/map/obj (JSON text),
  "collection" NNSettingsCollection/apiKey (ApiKey JSON: url, method, headers, cacheTime, parseUrl, postString).
A key read under two types gets one row per type (the table's key is (name, type)).
"{base}" is replaced by the server at request time with its own https base URL.
"""
import json, os, re, sys

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.join(HERE, '..', '..', 'src', 'main', 'java')
OUT = sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, 'data', 'settings.json')
DATA = os.path.join(HERE, 'data')


def collection(key, method='GET', query='', body='', headers=None):
    """An API collection (ApiKey JSON) at the stand-in's {base}/api/<key>."""
    return json.dumps({'url': '{base}/api/' + key + query, 'method': method, 'headers': headers or {},
                       'cacheTime': -1, 'parseUrl': '', 'postString': body}, separators=(',', ':'))

# function name -> kind
FUNCS = {
    'NNSettingsString': 'string', 'NNSettingsUrl': 'url', 'NNSettingsInt': 'int', 'NNSettingsLong': 'int',
    'NNSettingsBool': 'bool', 'NNSettingsFloat': 'float', 'NNSettingsColourInt': 'colour', 'NNSettingsColour': 'colour',
    'NNSettingsList': 'list', 'NNSettingsCollection': 'collection', 'NNSettingsObject': 'object',
    'NNSettingsPlural': 'plural',
    'rememberSettingString': 'string', 'rememberSettingUrl': 'url', 'rememberSettingInt': 'int',
    'rememberSettingLong': 'int', 'rememberSettingBool': 'bool', 'rememberSettingPlural': 'plural',
    'apiKey': 'collection', 'getLong': 'int',
}
KIND_TYPE = {'string': 'string', 'plural': 'string', 'url': 'url', 'int': 'integer', 'bool': 'boolean',
             'float': 'float', 'colour': 'colour', 'collection': 'collection', 'list': 'json', 'object': 'json',
             'json-list': 'json', 'json-map': 'json', 'json-obj': 'json'}

def split_args(s, i):
    """s[i] is just after '('; returns list of top-level argument texts (up to the matching ')',
    whose next index it leaves in split_args.end)."""
    depth, args, cur, q = 0, [], [], None
    while i < len(s):
        c = s[i]
        if q:
            cur.append(c)
            if c == '\\': cur.append(s[i+1]); i += 2; continue
            if c == q: q = None
        elif c in '"\'':
            q = c; cur.append(c)
        elif c in '([{':
            depth += 1; cur.append(c)
        elif c in ')]}':
            if depth == 0:
                args.append(''.join(cur).strip()); split_args.end = i + 1; return args
            depth -= 1; cur.append(c)
        elif c == ',' and depth == 0:
            args.append(''.join(cur).strip()); cur = []
        else:
            cur.append(c)
        i += 1
    return args

LIT = re.compile(r'^(?:[A-Za-z_]+\s*=\s*)?"((?:[^"\\$]|\\.)*)"$')
NUM = re.compile(r'^(?:[A-Za-z_]+\s*=\s*)?(-?\d+(?:\.\d+)?)[LfF]?(?:\.to(?:Long|Int|Float|Double)\(\))?$')
BOOL = re.compile(r'^(?:[A-Za-z_]+\s*=\s*)?(true|false)$')
KEYRE = re.compile(r'^[A-Za-z][A-Za-z0-9_.\-]*$')

found = {}   # (key, kind) -> {'default': ..., 'tokens': set()}

def add(key, kind, default=None, tokens=()):
    if not KEYRE.match(key): return
    e = found.setdefault((key, kind), {'default': None, 'tokens': set()})
    if default is not None and e['default'] is None: e['default'] = default
    e['tokens'].update(tokens)

ESCAPES = {'n': '\n', 't': '\t', 'r': '\r', 'b': '\b', '0': '\0'}

def unescape(text):
    """The value a Kotlin/Java string literal's text stands for (escapes resolved: a regex default
    written "\\\\{" in the source is the two characters backslash and brace)."""
    return re.sub(r'\\(.)', lambda m: ESCAPES.get(m.group(1), m.group(1)), text)

def literal(a):
    m = LIT.match(a)
    if m: return unescape(m.group(1))
    for r in (NUM, BOOL):
        m = r.match(a)
        if m: return m.group(1)
    return None

call = re.compile(r'(?<![A-Za-z0-9_])(' + '|'.join(FUNCS) + r')\s*\(')
ext = re.compile(r'"([A-Za-z][A-Za-z0-9_]*)"\s*\.\s*(NNSettings[A-Za-z]+)\s*\(')
remote = re.compile(r'(?:getDelegate\(\)|delegate)\s*\.\s*(map|list|obj)\s*\(\s*"([^"]+)"')
getset = re.compile(r'getSetting\(\s*"(integer|string|url|boolean|float|colour|json|collection)"\s*,\s*"([^"]+)"')
getdef = re.compile(r'getSettingOrDefault\(\s*"([^"]+)"\s*,\s*"([^"]*)"')
token = re.compile(r'"(\{[A-Z0-9_]+\})"')
chain = re.compile(r'\s*\.replace\(')
enum = re.compile(r'enum class \w+\s*\(\s*(?:private\s+)?val (\w+)\s*:\s*String\b[^{]*\{([^}]*)')
enums, byprop = {}, []   # enum property -> the keys its entries name; (property, kind, tokens) of reads keyed by it

for dp, dn, fn in os.walk(ROOT):
    for f in fn:
        if not f.endswith(('.java', '.kt')): continue
        s = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
        for m in call.finditer(s):
            fname = m.group(1); kind = FUNCS[fname]
            args, e = split_args(s, m.end()), split_args.end
            if not args: continue
            # apiKey(builder, "Key") form
            if fname == 'apiKey' and len(args) == 2 and LIT.match(args[1]): args = args[1:]
            d = literal(args[1]) if len(args) > 1 else None
            toks = set(token.findall(','.join(args[1:])))
            # the tokens a read fills in: in its arguments, in the map that a variable passed to it is
            # declared with (its nearest declaration above the call), in .replace("{T}", ...) chained onto it
            for a in args[1:]:
                v = re.match(r'^(?:\w+\s*=\s*)?([a-z]\w*)$', a)
                decl = v and list(re.compile(r'\b(?:val|var)\s+%s\b[^(\n]*\(' % v.group(1)).finditer(s, 0, m.start()))
                if decl: toks.update(token.findall(','.join(split_args(s, decl[-1].end()))))
            while chain.match(s, e):
                toks.update(token.findall(split_args(s, chain.match(s, e).end())[0])); e = split_args.end
            k = LIT.match(args[0])
            if not k:
                # a key chosen in an if/when expression, or named by an enum's entries (key = it.messageSetting)
                for key in re.findall(r'(?:\)|\belse|->|\?:|\{)\s*"([A-Za-z]\w*)"(?!\s*\+)', args[0]): add(key, kind, d, toks)
                byprop += [(p, kind, toks) for p in re.findall(r'^(?:key\s*=\s*)?[\w.?]+\.(\w+)$', args[0])]
                continue
            if fname == 'getLong' and 'Long' not in ''.join(args[1:]) and not args[1:]: continue
            add(k.group(1), kind, d, toks)
        for m in ext.finditer(s):
            fname = m.group(2)
            if fname not in FUNCS: continue
            args = split_args(s, m.end())
            d = literal(args[0]) if args and args[0] else None
            add(m.group(1), FUNCS[fname], d, set(token.findall(','.join(args))))
        for m in enum.finditer(s):
            enums.setdefault(m.group(1), set()).update(re.findall(r'^\s*[A-Z_]+\("(\w+)"', m.group(2), re.M))
        for m in remote.finditer(s):
            add(m.group(2), 'json-' + m.group(1))
        for m in getset.finditer(s):
            add(m.group(2), {'integer': 'int', 'boolean': 'bool', 'json': 'json-obj'}.get(m.group(1), m.group(1)))
        for m in getdef.finditer(s):
            add(m.group(1), 'string', m.group(2))
for _p, _kind, _toks in byprop:
    for _k in enums.get(_p, ()): add(_k, _kind, None, _toks)

# keys named by constants rather than literals at the call site
for k in ['TealiumHomescreenBannerPromotionCreative', 'TealiumHomescreenBannerPromotionPosition',
          'TealiumHomescreenBannerPromotionId', 'TealiumHomescreenBannerPromotionName',
          'TealiumHomescreenBannerCarouselPromotionCreative', 'TealiumHomescreenBannerCarouselPromotionPosition',
          'TealiumHomescreenBannerCarouselPromotionId', 'TealiumHomescreenBannerCarouselPromotionName']:
    add(k, 'string')
# the product page's button labels, named by the entries of PrimaryCtaState (read through settingKey)
for k in re.findall(r'^\s*[A-Z_]+\("(\w+)"\)', open(os.path.join(ROOT, 'app/productdetails/PrimaryCtaState.kt')).read(), re.M):
    add(k, 'string')

def words(key):
    k = re.sub(r'[_.\-]+', ' ', key)
    k = re.sub(r'(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])', ' ', k)
    return re.sub(r'\s+', ' ', k).strip()

def qs(tokens):
    toks = sorted(tokens)
    return ('?' + '&'.join('%s=%s' % (t.strip('{}').lower(), t) for t in toks)) if toks else ''

IMAGEY = re.compile(r'(Image|Icon|Logo|Banner|Picture|Thumbnail|Placeholder)(URL|Url)?$')

# Explicit values (overrides). {base} is the server's own address.
OVERRIDES = {
    ('HomeScreen', 'url'): '{base}/homescreen/layout.json',
    ('ProductListImageUrl', 'url'): '{base}/images/product/{IMAGEIDDEFAULT}.png?alt={IMAGEIDALT}&w={WIDTH}',
    ('ProductDetailImageListURL', 'url'): '{base}/images/product/{IMAGEID}.png?w={WIDTH}',
    ('RegisterDevice', 'url'): '{base}/push/register',
    ('PlatformName', 'string'): 'android',
    ('DefaultLanguageCode', 'string'): 'en',
    ('SettingsDownloadTimeout', 'int'): '15000',
    ('SettingsURLsDownloadTimeout', 'int'): '15000',
    ('WAFIntegrationURL', 'url'): '{base}/waf',
    ('SuperGraphURL', 'url'): '{base}/graphql',
    ('AccountUserTypeGuest', 'string'): 'G',
}

# The default site and language (RemoteConfig DefaultCountry / DefaultLanguage, used when the
# country mapping cannot be had or no language fits) come from the sites in data/locale.json.
LOCALE = os.path.join(DATA, 'locale.json')
if os.path.isfile(LOCALE):
    _loc = json.load(open(LOCALE, encoding='utf-8'))
    _country = next((c for c in _loc['countries'] if c['countryCode'] == _loc.get('defaultCountry')), _loc['countries'][0])
    _language = next((l for l in _loc['languages'] if l['languageCode'] == _country['defaultLanguage']), _loc['languages'][0])
    OVERRIDES[('DefaultCountry', 'json-obj')] = json.dumps(_country, separators=(',', ':'), ensure_ascii=False)
    OVERRIDES[('DefaultLanguage', 'json-obj')] = json.dumps(_language, separators=(',', ':'), ensure_ascii=False)

# Stores (data/stores.json): the store list, each store's page and the default store.
STORES = os.path.join(DATA, 'stores.json')
if os.path.isfile(STORES):
    _stores = json.load(open(STORES, encoding='utf-8'))['stores']
    OVERRIDES[('StoresURL', 'url')] = '{base}/stores'
    OVERRIDES[('StoreIdToStoreInfoUrlMapping', 'json-map')] = json.dumps({s['id']: '{base}/stores/' + s['id'] for s in _stores}, separators=(',', ':'))
    OVERRIDES[('StoreDefaultId', 'string')] = next((s['id'] for s in _stores if s.get('default')), _stores[0]['id'])
# The push inbox (InboxHandler); the category tree, whose collection keys are named by constants.
OVERRIDES[('RetrieveMessagesRemoteURL', 'url')] = '{base}/push/messages?device={DEVICEID}'
OVERRIDES[('RetrieveMessageRemoteURL', 'url')] = '{base}/push/messages/{ID}?device={DEVICEID}'
OVERRIDES[('MarkMessageAsReadRemoteURL', 'url')] = '{base}/push/messages/{ID}/read?device={DEVICEID}'
add('CRTree', 'collection'); add('MegaMenu', 'collection')
add('PredictiveSearch', 'collection', tokens={'{SEARCHTERM}'})
# Brands A to Z (BrandsHandler): the category's brands take {CATEGORY} (set on the request builder);
# the video player's icon descriptions, whose keys are chosen in an if expression.
add('ShopBrandsForCategory', 'collection', tokens={'{CATEGORY}'})
for _k in ('Play', 'Pause', 'VolumeOff', 'VolumeUp'): add('A11yVideoPlayer%sButton' % _k, 'string')
# The search suggestion sections (SearchHandler's nameSettingKey) and their types (SearchSuggestionType).
OVERRIDES[('TealiumSearchSuggestionTypeMapping', 'json-map')] = json.dumps({'SearchSuggestions%sTitle' % _t: words('TealiumSearchSuggestionType' + _k)
    for _t, _k in (('Brands', 'Brands'), ('Categories', 'Category'), ('Keywords', 'Keyword'))}, separators=(',', ':'))
# The waiting room (WaitingRoomHandler): the queue's answer and the action that opens its page.
OVERRIDES[('WaitingRoomStatusCode', 'int')] = '503'
OVERRIDES[('WaitingRoomHTMLSearchString', 'string')] = 'stand-in-waiting-room'
OVERRIDES[('WaitingRoomAction', 'string')] = 'NN4MSF::GOTO_WAITING_ROOM::{URL}'
# The release queue's configuration (CaldaTraHandler, CaldaTraManager): the values its integrations and
# trigger parts carry, and the cache times in milliseconds (the code's defaults).
for _k, _v in (('CaldaTraActionTypeValue', 'Queue'), ('CaldaTraPageUrlValue', 'PageUrl'), ('CaldaTraHostNameValue', 'HostName'),
               ('CaldaTraValidatorTypeValue', 'UrlValidator'), ('CaldaTraTestDomainValue', 'queue-test.stand-in'), ('CaldaTraCustomerId', 'standin')):
    OVERRIDES[(_k, 'string')] = _v
OVERRIDES[('CaldaTraConfigurationCacheTime', 'int')] = '300000'
OVERRIDES[('CaldaTraDisabledQueueCacheTime', 'int')] = '180000'

# Shop (product list and details, ProductSearchHandler / ProductDetailsHandler): the SuperGraph
# query settings named by .query("...") / .queryData("..."), and RemoteConfig.list<T>("...") lists.
# A query setting holds "query <Operation>" ("mutation <Operation>"), the operation the stand-in
# answers by; SuperGraphPayload sends the query setting's text as the body. The product search
# passes its values as GraphQL variables (JSON), the way the app fills them in.
_gq = re.compile(r'\.query\(\s*"(SuperGraph[A-Za-z0-9]+)"')
_gqd = re.compile(r'\.queryData\(\s*"([A-Za-z0-9]+)"')
_rcl = re.compile(r'RemoteConfig\s*\.\s*(?:list|getList)\s*(?:<[^>(]*>)?\(\s*"([A-Za-z0-9_]+)"')
for _dp, _dn, _fn in os.walk(ROOT):
    for _f in _fn:
        if not _f.endswith(('.java', '.kt')): continue
        _s = open(os.path.join(_dp, _f), encoding='utf-8', errors='replace').read()
        for _m in _gq.finditer(_s): add(_m.group(1), 'string')
        for _m in _gqd.finditer(_s): add(_m.group(1), 'json-obj')
        for _m in _rcl.finditer(_s): add(_m.group(1), 'json-list')
OVERRIDES[('SuperGraphPayload', 'string')] = '{QUERY}'
OVERRIDES[('SuperGraphProductSearchQuery', 'string')] = json.dumps({
    'query': 'query ProductSearch($input: ProductSearchInput!) { productSearch(input: $input) { __typename } }',
    'variables': {'input': '@INPUT@'}}, separators=(',', ':')).replace('"@INPUT@"',
    '{"keyword":"{KEYWORD}","categories":{CATEGORIES},"filters":{FILTERS},"sortBy":"{SORT_BY}",'
    '"page":{PAGE},"perPage":{PER_PAGE},"noRedirect":{NO_REDIRECT}}')
OVERRIDES[('ProductSearchProductListIdentifiers', 'json-list')] = '["ProductList"]'
OVERRIDES[('ProductSearchNoProductsIdentifiers', 'json-list')] = '["NoProductsFound"]'
OVERRIDES[('ProductSearchInvalidIdentifiers', 'json-list')] = '["InvalidCategoryOrBrand"]'
OVERRIDES[('ProductSearchRedirectIdentifiers', 'json-list')] = '["Redirect"]'
for _k in ('ProductDetails', 'ProductDetailsVariants'):
    OVERRIDES[(_k, 'collection')] = collection(_k, query='?id={ID}')
for (_k, _kind) in list(found):
    _m = re.match(r'^SuperGraph([A-Za-z0-9]+?)(Query|Mutation)$', _k)
    if _m and _kind == 'string' and (_k, _kind) not in OVERRIDES:
        OVERRIDES[(_k, _kind)] = '%s %s' % (_m.group(2).lower(), _m.group(1))

# Account (AccountHandler): the e-mail check and sign-in carry their values; the profile layout's
# row keys (data/account.json) are settings strings.
OVERRIDES[('APIValidateEmail', 'collection')] = collection('APIValidateEmail', query='?email={EMAIL}')
OVERRIDES[('APIAccountSignIn', 'collection')] = collection('APIAccountSignIn', 'POST', body='{"logonId":"{USERNAME}","logonPassword":"{PASSWORD}"}')
# Forgotten and reset password (AccountHandler): AccountRestClient.forgottenPassword / resetPassword's placeholders.
OVERRIDES[('APIAccountForgotPassword', 'collection')] = collection('APIAccountForgotPassword', 'POST', body='{"logonId":"{USERNAME}"}')
OVERRIDES[('APIAccountResetPassword', 'collection')] = collection('APIAccountResetPassword', 'POST', body='{"logonId":"{USERNAME}","logonPassword":"{PASSWORDNEW}","token":"{TOKEN}"}')
# The onboarding welcome's CTA: LoginEmailFormKt names it in an if-expression the scan does not read.
add('OnboardingWelcomePrimaryCta', 'string')
# Registration (AccountHandler): the form's values by their formField placeholders (registerUser), the
# form itself from FormsHandler (data/forms.json "RegistrationForm", which startForm names).
OVERRIDES[('APIAccountRegister', 'collection')] = collection('APIAccountRegister', 'POST', body='{"email":"{EMAIL}","password":"{PASSWORD}","firstName":"{FIRSTNAME}","lastName":"{LASTNAME}","marketingOptIn":{SIGNUP},"currency":"{CURRENCY}"}', headers={'Content-Type': 'application/json'})
OVERRIDES[('RegistrationForm', 'collection')] = collection('RegistrationForm'); add('RegistrationForm', 'collection')
OVERRIDES[('APIGetRewardsPageContent', 'collection')] = collection('APIGetRewardsPageContent', query='?level={LEVEL}')
_ACCOUNT = os.path.join(DATA, 'account.json')
if os.path.isfile(_ACCOUNT):
    for _sec in json.load(open(_ACCOUNT, encoding='utf-8'))['profile']['sections']:
        for _row in _sec['rows']:
            for _k in ('titleKey', 'labelKey', 'labelSingleKey', 'labelNoneKey'):
                if _row.get(_k): add(_row[_k], 'string')
_SLAYOUT = os.path.join(DATA, 'settings-layout.json')
if os.path.isfile(_SLAYOUT):
    for _sec in json.load(open(_SLAYOUT, encoding='utf-8'))['sections']:
        for _row in _sec['rows']:
            if _row.get('titleSettingKey'): add(_row['titleSettingKey'], 'string')

# Membership card and Google Wallet (WalletHandler): the membership feature is on (the profile
# header's QR icon opens the card); each tier of data/account.json maps to its wallet class id;
# the pass token request sends the card's fields in a JSON body.
OVERRIDES[('MembershipActive', 'bool')] = 'true'
if os.path.isfile(_ACCOUNT):
    OVERRIDES[('UnlockedTierMapping', 'json-map')] = json.dumps({_t['name']: {'id': 'level-%d' % _t['sequenceId'], 'label': _t['name'], 'secondaryLabel': _t['name'], 'defaultBackgroundColour': None, 'defaultTextColour': None}
        for _t in json.load(open(_ACCOUNT, encoding='utf-8'))['membershipTiers']}, separators=(',', ':'))
OVERRIDES[('APIGoogleWalletToken', 'collection')] = collection('APIGoogleWalletToken', 'POST', body='{"email":"{EMAIL}","customer":"{CUSTOMER}","membershipStatus":"{MEMBERSHIP_STATUS}","generate":{GENERATE}}', headers={'Content-Type': 'application/json'})

# Bag, checkout and orders (BasketHandler, CheckoutHandler): the basket calls send their
# replacements in a JSON body (postString); the checkout page and its order-complete page; the
# orders list filtered by dates.
def _post(key, body):
    return collection(key, 'POST', body=body, headers={'Content-Type': 'application/json'})
OVERRIDES[('APIBasketAdd', 'collection')] = _post('APIBasketAdd', '{PAYLOAD}')
OVERRIDES[('APIBasketChangeQuantity', 'collection')] = _post('APIBasketChangeQuantity', '{"orderId":"{ORDERID}","productId":"{PRODUCTID}","orderItemId":"{ORDERITEMID}","quantity":"{QUANTITY}"}')
OVERRIDES[('APIRemoveBasketProduct', 'collection')] = _post('APIRemoveBasketProduct', '{"orderId":"{ORDERID}","productId":"{PRODUCTID}","orderItemId":"{ORDERITEMID}"}')
OVERRIDES[('APIAddPromoCode', 'collection')] = _post('APIAddPromoCode', '{"orderId":"{ORDERID}","promoCode":"{PROMO}"}')
OVERRIDES[('APIRemovePromoCode', 'collection')] = _post('APIRemovePromoCode', '{"orderId":"{ORDERID}","promoCode":"{PROMO}"}')
OVERRIDES[('APIParseOrderComplete', 'collection')] = _post('APIParseOrderComplete', '')
OVERRIDES[('APIAccountOrders', 'collection')] = collection('APIAccountOrders', query='?{DATE_RANGE}')
OVERRIDES[('OrdersApiDateRangeParams', 'string')] = 'from={FROM}&to={TO}'
OVERRIDES[('CheckoutSecureBasePath', 'url')] = '{base}/checkout?orderid={ORDERID}'
OVERRIDES[('OrderConfirmationURLPattern', 'json-list')] = '["/checkout/confirmation"]'
OVERRIDES[('CheckoutParseOrderJS', 'string')] = "{JS_INTERFACE}('<html>'+document.documentElement.innerHTML+'</html>');"

# Settings' account calls (AccountSettingsHandler): ids in the query, the address form's and the
# details' values in a JSON body.
_ADDR = ('{"addressId":"{ADDRESSID}","personTitle":"{TITLE}","firstName":"{FIRSTNAME}","lastName":"{LASTNAME}",'
         '"address1":"{ADDRESS1}","address2":"{ADDRESS2}","city":"{CITY}","county":"{COUNTY}","zipCode":"{POSTCODE_LOOKUP}",'
         '"country":"{COUNTRY}","phone":"{PHONE}","phoneCountry":"{PHONECOUNTRY}"}')
OVERRIDES[('APIAddressBookAdd', 'collection')] = _post('APIAddressBookAdd', _ADDR)
OVERRIDES[('APIAddressBookEdit', 'collection')] = _post('APIAddressBookEdit', _ADDR)
OVERRIDES[('APIAddressBookRemove', 'collection')] = collection('APIAddressBookRemove', 'POST', query='?id={ADDRESSID}')
OVERRIDES[('APIDeletePaymentCard', 'collection')] = collection('APIDeletePaymentCard', 'POST', query='?id={SECURED_DATA_STORE_ID}')
OVERRIDES[('APIPostcodeLookup', 'collection')] = collection('APIPostcodeLookup', query='?postcode={POSTCODE}&iso={ISOCODE}')
OVERRIDES[('APIPostcodeLookupAddress', 'collection')] = collection('APIPostcodeLookupAddress', 'POST', query='?url={URL}')
OVERRIDES[('APIAccountEditDetails', 'collection')] = _post('APIAccountEditDetails', '{"firstName":"{FIRSTNAME}","lastName":"{LASTNAME}","personTitle":"{TITLE}","phone":"{PHONE}","phoneCountry":"{PHONECOUNTRY}"}')
OVERRIDES[('AccountDeletion', 'collection')] = collection('AccountDeletion', query='?email={EMAIL}')
add('APIAddressBookAdd', 'collection'); add('APIAddressBookEdit', 'collection')
# The address book's add/edit form (FormsHandler, data/forms.json); startForm is handed its key as a variable.
OVERRIDES[('CheckoutAddAddressForm', 'collection')] = collection('CheckoutAddAddressForm'); add('CheckoutAddAddressForm', 'collection')
# The settings sheet's change-password form (SettingsActivity: passwordViewModel.startForm("ChangePasswordForm")) and its submit.
OVERRIDES[('ChangePasswordForm', 'collection')] = collection('ChangePasswordForm'); add('ChangePasswordForm', 'collection')
# The reset link's form (ResetPasswordActivity: viewModel.startForm("ResetPasswordForm"); key invented by analogy, the code names none).
OVERRIDES[('ResetPasswordForm', 'collection')] = collection('ResetPasswordForm'); add('ResetPasswordForm', 'collection')
OVERRIDES[('APIChangePassword', 'collection')] = _post('APIChangePassword', '{"email":"{EMAILADDRESS}","oldPassword":"{OLD_PASSWORD}","newPassword":"{NEW_PASSWORD}","confirmPassword":"{CONFIRM_PASSWORD}"}')
# The address form's CTA labels (SettingsAddressFormUI picks them by edit or add mode and passes them to AddressFormCTA).
for _m in ('EditAddressButtonTitle', 'AddAddressButtonTitle', 'EditingCTA', 'AddingCTA', 'EditedCTA', 'AddedCTA', 'EditErrorCTA', 'AddErrorCTA'): add('AddressBook' + _m, 'string')
# The settings sheets' CTA labels are passed to AddressFormCTA by key; the greeting names the user.
for _p in ('PaymentCard', 'ChangePassword', 'AccountDeletion'):
    for _st in ('Apply', 'Sending', 'Success', 'Error'): add('Settings%s%sButtonLabel' % (_p, _st), 'string')
OVERRIDES[('SettingsLoggedInViewTitleFormat', 'string')] = '{SALUTATION} {FIRSTNAME} {LASTNAME}'
OVERRIDES[('SettingsBottomSheetPaymentCardNumber', 'string')] = '**** {NUMBER}'
for _s in ('Visa', 'Mastercard', 'Amex', 'Maestro'): OVERRIDES[('OrderPaymentCardScheme' + _s, 'string')] = _s.upper()

# Profile (ProfileHandler): the feedback form's body, its reasons; the push preferences; the
# profile header's greeting, which names the user.
OVERRIDES[('APISendFeedback', 'collection')] = _post('APISendFeedback', '{"email":"{EMAIL}","message":"{MESSAGE}","contactMe":{CONTACTME},"source":"{SOURCE}","stars":{STARS},"reasons":"{REASONS}","os":"{OS}","machine":"{MACHINE}","build":"{BUILD}","appVersion":"{APP_VERSION}"}')
OVERRIDES[('AppFeedbackProfileReasons', 'json-obj')] = json.dumps([{'title': t, 'preselected': False} for t in ('Finding products', 'Checkout', 'Something else')])
OVERRIDES[('GetPushPreferences', 'url')] = '{base}/api/GetPushPreferences'
OVERRIDES[('ProfileHeaderNameText', 'string')] = 'Hello {NAME}'

# Cookie consent (CookieConsentHandler): the categories' texts are settings strings (data/cookies.json "texts").
_COOKIES = os.path.join(DATA, 'cookies.json')
if os.path.isfile(_COOKIES):
    for _k, _v in json.load(open(_COOKIES, encoding='utf-8')).get('texts', {}).items():
        add(_k, 'string'); OVERRIDES[(_k, 'string')] = _v
# The side drawer (MoreMenuHandler, data/drawer.json): the home screen's view settings enable it (ViewSettingsFactory
# reads "<Activity>ViewSettings", a name the scan does not see); the SocialMedia section's icons (SocialIcons) and
# their art; the texts the sections, rows and icons name.
_DRAWER = os.path.join(DATA, 'drawer.json')
if os.path.isfile(_DRAWER):
    _drawer = json.load(open(_DRAWER, encoding='utf-8'))
    add('HomescreenActivityViewSettings', 'json-obj'); OVERRIDES[('HomescreenActivityViewSettings', 'json-obj')] = '{"drawerEnabled":true}'
    OVERRIDES[('SocialIcons', 'json-obj')] = json.dumps(_drawer['socialIcons'], separators=(',', ':'))
    OVERRIDES[('MoreMenuSocialIconRemoteURL', 'url')] = '{base}/images/social/{ICON}.png?scale={SCALE}'
    for _k, _v in _drawer['texts'].items():
        add(_k, 'string'); OVERRIDES[(_k, 'string')] = _v
# Region list (CountryRegionAdapter): each row's currency line, filled from the country's currency and symbol.
OVERRIDES[('CurrencyAndSymbolString', 'string')] = '{CURRENCY_NAME} ({CURRENCY_SYMBOL}){LANGUAGE_NAME}'

# Wishlist (WishlistHandler): each SuperGraph wishlist query names its operation and carries its
# placeholders as arguments; the add and remove keys are the names WishlistManager sends as the
# request's url; page sizes are numbers in the query text.
_WL_PRODUCTS = '{ total items { pagination { lastKey page perPage } products { wishlistedSku product { productId name } } } }'
for _k, _t in (
        ('SuperGraphWishlistGetQuery', 'query WishlistGet { me { wishlist(perPage: {PER_PAGE}, startKey: "{START_KEY}") ' + _WL_PRODUCTS + ' } }'),
        ('SuperGraphWishlistAddMutation', 'mutation WishlistAdd { me { addToWishlist(productId: "{PART_NUMBER}", skuId: {SKU}) { customerId productId skuId } } }'),
        ('SuperGraphWishlistRemoveMutation', 'mutation WishlistRemove { me { removeFromWishlist(productId: "{PART_NUMBER}", skuId: {SKU}) { customerId productId skuId } } }'),
        ('SuperGraphWishlistMergeMutation', 'mutation WishlistMerge { me { mergeWishlist(guestUserId: "{GUEST_USER_ID}") { success } } }'),
        ('SuperGraphWishlistBoardsGetQuery', 'query WishlistBoardsGet { me { wishlistBoards { items { boardId name total } } } }'),
        ('SuperGraphWishlistBoardsAddMutation', 'mutation WishlistBoardsAdd { me { addWishlistBoard(name: "{BOARD_NAME}") { boardId name total } } }'),
        ('SuperGraphWishlistBoardsRenameMutation', 'mutation WishlistBoardsRename { me { renameWishlistBoard(boardId: "{BOARD_ID}", name: "{BOARD_NAME}") { boardId name } } }'),
        ('SuperGraphWishlistBoardsDeleteMutation', 'mutation WishlistBoardsDelete { me { deleteWishlistBoard(boardId: "{BOARD_ID}") { boardId } } }'),
        ('SuperGraphWishlistBoardGetProductsQuery', 'query WishlistBoardGetProducts { me { wishlist: wishlistBoard(boardId: "{BOARD_ID}", perPage: {PER_PAGE}, startKey: "{START_KEY}") ' + _WL_PRODUCTS + ' } }'),
        ('SuperGraphWishlistBoardAddProductMutation', 'mutation WishlistBoardAddProduct { me { addItemToWishlistBoard(boardId: "{BOARD_ID}", productId: "{PRODUCT_ID}", skuId: "{SKU}") { productId skuId } } }'),
        ('SuperGraphWishlistBoardDeleteProductMutation', 'mutation WishlistBoardDeleteProduct { me { removeItemFromWishlistBoard(boardId: "{BOARD_ID}", productId: "{PRODUCT_ID}", skuId: "{SKU}") { productId skuId } } }')):
    add(_k, 'string'); OVERRIDES[(_k, 'string')] = _t
# Rewards check-in (MembershipHandler keeps the text of each check-in): the mutation carries its token.
OVERRIDES[('SuperGraphRewardsCheckInMutation', 'string')] = 'mutation RewardsCheckIn { registerCheckIn(token: "{TOKEN}", randomId: "{RANDOM_ID}") { experience { name } } }'
# Rewards complete-profile (RewardsViewModel; MembershipHandler stores the details on the user): the page
# shows for members, its form from FormsHandler (data/forms.json "RewardsCompleteProfileForm", which
# startForm names), the update carries RewardsCompleteProfileData as the variables' input.
OVERRIDES[('ShowRewardsCompleteProfile', 'bool')] = 'true'
OVERRIDES[('RewardsCompleteProfileMaxDOBYear', 'int')] = '2010'
OVERRIDES[('CompleteProfilePhoneNumberFormat', 'string')] = '{DIALCODE} {NUMBER}'
OVERRIDES[('RewardsCompleteProfileForm', 'collection')] = collection('RewardsCompleteProfileForm'); add('RewardsCompleteProfileForm', 'collection')
OVERRIDES[('SuperGraphCustomerUpdateDetailsMutation', 'string')] = json.dumps({
    'query': 'mutation CustomerUpdateDetails($input: UpdateMeInput!) { updateMes(input: $input) { addresses { edges { node { addressLine1 addressLine2 city country postCode province type } } } birthday { date month year } phone } }',
    'variables': {'input': '@INPUT@'}}, separators=(',', ':')).replace('"@INPUT@"', '{INPUT}')
OVERRIDES[('WishlistCompleteItemsPerGet', 'string')] = '20'
OVERRIDES[('WishlistBoardItemsPerGet', 'string')] = '20'
# The wishlist item's and variant sheet's button labels: the enums' settingKey values (read as rememberSettingString(state.settingKey)).
for _f in ('NotificationAction.kt', 'NotificationUpdate.kt'):
    for _k in re.findall(r'^\s*[A-Z_]+\("([A-Za-z0-9]+)"\)', open(os.path.join(ROOT, 'app/wishlist', _f), encoding='utf-8').read(), re.M): add(_k, 'string'); OVERRIDES[(_k, 'string')] = words(_k)
# SuperGraph identity (SFGraphRequestBuilder.sync): one header, named by the logged-in / logged-out key, carries
# the "jwt" cookie sign-in sets (AccountHandler) or the guest's cookies; the stand-in reads X-Auth-Token as the session.
OVERRIDES[('SuperGraphHTTPHeaders', 'json-map')] = '{"{AUTH_HEADER}":"{AUTH_HEADER_VALUE}"}'
for _k, _v in (('SuperGraphHTTPHeadersLoggedInAuthKey', 'X-Auth-Token'), ('SuperGraphHTTPHeadersLoggedOutAuthKey', 'X-Guest-Auth')):
    add(_k, 'string'); OVERRIDES[(_k, 'string')] = _v
# Stock notifications (WishlistHandler, LantaTecManager): the add and delete calls send their values in a JSON body.
OVERRIDES[('NetworkCallLantaTecAdd', 'collection')] = _post('NetworkCallLantaTecAdd', '{"partNumber":"{PART_NUMBER}","productId":"{PRODUCT_ID}","sku":"{SKU}","colour":"{COLOUR}","size":"{SIZE}"}')
OVERRIDES[('NetworkCallLantaTecDelete', 'collection')] = _post('NetworkCallLantaTecDelete', '{"partNumber":"{PART_NUMBER}","sku":"{SKU}"}')
# Push buttons (SFNotificationBroadcastReceiver compares the broadcast's action, the button type, with these) and
# the WAF token cookie that SFRequest sets on each WAF domain.
for _k in ('NotificationButtonPROMO_CODE', 'NotificationButtonADD_TO_CALENDAR'):
    add(_k, 'string'); OVERRIDES[(_k, 'string')] = _k
OVERRIDES[('WAFCookie', 'string')] = 'aws-waf-token={WAF_TOKEN}; Path=/'
OVERRIDES[('WAFDomains', 'json-list')] = '["{base}"]'

# Home screen's recommendations module (pprCarousel, PPRCarouselModuleViewModel): shown on the default
# site, its titles, and the query whose products ProductSearchHandler (RecommendationsGet) answers.
OVERRIDES[('PersonalisedRenneMexActiveCountryCodes', 'json-list')] = '["GB"]'
OVERRIDES[('PersonalisedRenneMexGuestTitle', 'string')] = 'Recommended for you'
OVERRIDES[('PersonalisedRenneMexLoggedInTitle', 'string')] = 'Picked for you'
OVERRIDES[('SuperGraphRecommendationsGetQuery', 'string')] = 'query RecommendationsGet { me { renneMex(count: {COUNT}) { productId name brand defaultImageUrl displayFlag lowestPrice { currency price markdownPrice prevMarkdownPrice } } } }'

# Category tree (CategoryTreeActivity, CategoryTreeTest): its view settings enable the drawer, whose icon turns
# to the up arrow on a sub-level ("<Activity>ViewSettings", a name the scan does not see); the toolbar's search
# bar, shown on the top level, is described by A11yToolbarSearchBar, a key ToolbarUi.kt names through a constant.
add('CategoryTreeActivityViewSettings', 'json-obj'); OVERRIDES[('CategoryTreeActivityViewSettings', 'json-obj')] = '{"drawerEnabled":true}'
add('A11yToolbarSearchBar', 'string'); OVERRIDES[('A11yToolbarSearchBar', 'string')] = 'Search'

# Product details' sections (ProductDetailsUI, ProductDetailsHandler): the standard PDP mode with each section on;
# the other-info rows, one per entry title the stand-in's products carry, in every country; each row's title and
# its sheet's html (the entry's value) are settings keyed by the title.
OVERRIDES[('PDPContentViewSettings', 'json-obj')] = json.dumps({'standard': {_k: True for _k in (
    'salesTaxMessage', 'genericBanner', 'sizeGuide', 'otherInfo', 'notifyMe', 'ymal', 'renneMex', 'norralixSays', 'recentlyViewed')}}, separators=(',', ':'))
OVERRIDES[('OtherInfoSectionsMapping', 'json-map')] = json.dumps({_t: [] for _t in ('description', 'delivery')}, separators=(',', ':'))
for _t in ('description', 'delivery'):
    add('ProductDetailsOtherLabel_' + _t, 'string'); OVERRIDES[('ProductDetailsOtherLabel_' + _t, 'string')] = _t.capitalize()
    add('ProductDetailsOtherHTML_' + _t, 'string'); OVERRIDES[('ProductDetailsOtherHTML_' + _t, 'string')] = '{HTML}'

# Cookie alert's functional-only choice (CookieManager2.consentFunctional): the categories of data/cookies.json it consents.
OVERRIDES[('TealiumFunctionalCookies', 'json-list')] = '["necessary","performance"]'

# Product list filter sheet (ProductListViewModel's filterTypeLabels): the type of each facet that
# ProductSearchHandler answers, by the facet's seoKey.
OVERRIDES[('ProductListFilterTypes', 'json-map')] = '{"brand":"BRANDS","colour":"COLOURS","size":"SIZES"}'
def value(key, kind, default, tokens):
    if (key, kind) in OVERRIDES: return OVERRIDES[(key, kind)]
    if kind == 'collection':
        post = re.search(r'(Add|Edit|Register|SignIn|Login|Update|Change|Remove|Delete|Submit|Create|Reset|Forgot|Start|Apply|Merge|Save|Send|Set[A-Z]|Move|Redeem|Claim|Enter|Subscribe|Proxy|Checkout|Pay)', key)
        return collection(key, 'POST' if post else 'GET', qs(tokens))
    if default is not None and kind not in ('url',):
        return default
    lk = key.lower()
    if kind == 'int':
        if 'timeout' in lk: return '15000'
        if 'max' in lk or 'limit' in lk: return '20'
        if 'min' in lk: return '1'
        if 'count' in lk or 'number' in lk: return '3'
        if 'time' in lk or 'duration' in lk or 'seconds' in lk or 'delay' in lk or 'interval' in lk: return '300'
        if 'width' in lk or 'height' in lk or 'size' in lk: return '600'
        return '1'
    if kind == 'bool': return 'false'
    if kind == 'float': return '1.0'
    if kind == 'colour': return '#1A1A1A'
    if kind == 'list' or kind == 'json-list': return '[]'
    if kind == 'json-map': return '{}'
    if kind == 'json-obj' or kind == 'object': return ''
    if kind == 'url' or (kind == 'string' and re.search(r'(URL|Url)$', key)):
        if default and default.startswith('http'): pass
        if IMAGEY.search(re.sub(r'(URL|Url)$', '', key)) or 'image' in lk:
            return '{base}/images/' + key + '.png' + qs(tokens)
        return '{base}/u/' + key + qs(tokens)
    # strings
    if re.search(r'Font$', key) or 'FontName' in key: return ''
    if re.search(r'Regex$', key): return '.*'
    if re.search(r'Date(Time)?Format', key): return 'dd/MM/yyyy' if 'DateTime' not in key else 'dd/MM/yyyy HH:mm'
    if re.search(r'TimeFormat', key): return 'HH:mm'
    # a text reads like its name, followed by the tokens its readers fill in (a plural's reader fills {COUNT})
    return ' '.join([words(key)] + sorted(tokens | ({'{COUNT}'} if kind == 'plural' else set())))

rows, seen = [], set()
for (key, kind), e in sorted(found.items()):
    typ = KIND_TYPE.get(kind, 'string')
    if (key, typ) in seen: continue
    seen.add((key, typ))
    rows.append({'name': key, 'type': typ, 'value': value(key, kind, e['default'], e['tokens']), 'kind': kind})

for i, r in enumerate(rows, 1): r['id'] = str(i)
doc = {'_about': 'Stand-in for the shop backend: settings rows generated by gen_settings.py from the keys read in src/main/java, each under the type its accessor reads. '
                 '"{base}" is replaced by the stand-in server with its own address when served. "kind" records how the code reads the key.',
       'environmentId': 'stub', 'environmentName': 'Stand-in',
       'settings': [{'id': r['id'], 'type': r['type'], 'name': r['name'], 'value': r['value'], 'testGroup': 0, 'kind': r['kind']} for r in rows]}
with open(OUT, 'w') as fh:
    json.dump(doc, fh, indent=1, ensure_ascii=False); fh.write('\n')
from collections import Counter
print(len(rows), Counter(r['kind'] for r in rows))

#!/usr/bin/env python3
# Stand-in for the app's backend, which can't be had: Python 3 standard library only. It answers every request
# of shared/API.md (E1-E78) under /api on 127.0.0.1:8080 from state kept in memory, seeded from seed.json beside
# this file, and serves as plain stand-ins what else the app opens (all host names map to 127.0.0.1):
#   /images/<name>.png    generated solid-colour placeholders (one colour per kind); uploads at /images/up<n>.<ext>
#   /admin/agree.jsp, /admin/privacy.jsp, /admin/gpsAgree.jsp   terms pages (app-host.example:8080)
#   /target.html?idx=&language=   shop target page (shopguide.example, port 80)
#   /map/map.html?lng=&lat=, /map/transit.html?lat=&lng=&dest_lat=&dest_lng=&shop_name=&shop_addr=
#   /login/qq.html, /login/weibo.html   test logins that navigate to http://login-callback.example/oauth?uid=..
#   over HTTPS on 443 (certificate from .tls/, made by run.sh): Google Translate v2 (/language/translate/v2...)
#   and WeChat OAuth (/sns/oauth2/access_token, /sns/userinfo).
# Rules: always HTTP 200 with {"resultCode":..,"data":..}, except a GET under /api (not /auth/*, /users/find/sns)
# whose X-Auth-Token no user has: HTTP 401, so the app registers anew. User: user_idx/idx > 0 wins, else the token.
# E6 mails no link: the first E4 read after E6 marks the email verified. E12 (path not in the app's tree) is
# GET /api/users/follower/add/{agentIdx} with the follower from user_idx or the token. E75 pushes (geofence entry,
# once per user and geofence) are published over MQTT to broker.example:1883; E73 (beacon) only keeps the sent
# row, as the app shows its reply itself.
import hashlib, html, itertools, json, math, os, re, socket, ssl, struct, sys, threading, time, uuid, zlib
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import quote, unquote_plus, urlsplit

DIR = os.path.dirname(os.path.abspath(__file__))
BASE = 'http://shop-api.example:8080'
L4 = ('chn', 'eng', 'jpn', 'kor')
LOCK = threading.RLock()
DATES = {'regdate', 'joindate', 'startDate', 'endDate', 'answerdate', 'msgSendDate', 'usedDate', 'time'}
BUCKET = {'before': {0, 1, 10}, 'after': {2, 3, 4}, 'cancel': {5, 6, 7, 8, 9}, 'cancle': {5, 6, 7, 8, 9}}
S, UP = {}, {}


def now(): return int(time.time() * 1000)
def ms(s): return int(datetime.strptime(s, '%Y-%m-%d %H:%M' if ' ' in s else '%Y-%m-%d').timestamp() * 1000)
def img(n): return n if not n or n.startswith('http') else f'{BASE}/images/{n}.png'
def pipe(l): return '|'.join(img(x) for x in l)
def cny(krw): return round(krw / 180.0, 1)


def toint(v, d=0):
    try: return int(float(v))
    except (TypeError, ValueError): return d


def lj(v):  # language field: [chn, eng, jpn, kor] -> JSON string
    if isinstance(v, list): v = dict(zip(L4, v))
    elif not isinstance(v, dict): v = dict.fromkeys(L4, v or '')
    return json.dumps(v, ensure_ascii=False)


def day0(): return int(datetime.now().replace(hour=0, minute=0, second=0, microsecond=0).timestamp() * 1000)


def dist(la1, lo1, la2, lo2):
    p, q = math.radians(la1), math.radians(la2)
    a = math.sin((q - p) / 2) ** 2 + math.cos(p) * math.cos(q) * math.sin(math.radians(lo2 - lo1) / 2) ** 2
    return int(12742000 * math.asin(math.sqrt(a)))


class Err(Exception):
    def __init__(self, code, data=None): self.code, self.data = code, data


def ok(data=None, **extra): return {'resultCode': 0, 'data': data, **extra}
def err(code, data=None): return {'resultCode': code, 'data': data}
def rows(c, **kw): return [r for r in S[c] if all(r.get(k) == v for k, v in kw.items())]
def one(c, **kw): return next(iter(rows(c, **kw)), None)
def nid(c, low=0): return max([r.get('idx', 0) for r in S[c]] + [low]) + 1
def drop(c, r): S[c][:] = [x for x in S[c] if x is not r]


def add(c, **r):
    r.setdefault('idx', nid(c, 999 if c == 'users' else 0)); r.setdefault('regdate', now()); S[c].append(r)
    return r


def get(c, idx):
    r = one(c, idx=toint(idx))
    if not r: raise Err(404)
    return r


# ---------- state ----------
def load(path):
    S.update(json.load(open(path, encoding='utf-8')))
    t = now()
    for c in S.values():
        for r in c if isinstance(c, list) else ():
            for k in DATES & set(r):
                if isinstance(r[k], str): r[k] = ms(r[k])
            if 'idx' in r: r.setdefault('regdate', t)
    S['optGroups'], S['optStocks'] = [], []
    n = itertools.count(1)
    for g in S['goods']:
        groups = [dict(idx=next(n), goodsIdx=g['idx'], opName=k, sequence=i,
                       children=[dict(idx=next(n), goodsIdx=g['idx'], opName=v) for v in vs])
                  for i, (k, vs) in enumerate(g.get('opts', {}).items())]
        S['optGroups'] += groups
        for i, combo in enumerate(itertools.product(*[x['children'] for x in groups]) if groups else ()):
            st = g.get('stock') or [10]
            S['optStocks'].append(dict(idx=next(n), goodsIdx=g['idx'], vals=[v['idx'] for v in combo],
                                       opItem=','.join(v['opName'] for v in combo), opPriceKor=g['realPrice'],
                                       opPriceChn=cny(g['realPrice']), opStock=st[i % len(st)]))


# ---------- reply objects ----------
def usr(r, *cands, need=True):
    for c in cands:
        u = one('users', idx=toint(c))
        if u and u['idx'] > 0: return u
    u = one('users', token=r.tok) if r.tok else None
    u = u or (one('users', token=r.q['token']) if r.q.get('token') else None)
    if not u and need: raise Err(401)
    return u


def uid(r, *c): u = usr(r, *(c or (r.q.get('user_idx'),)), need=False); return u and u['idx']


UF = ('email', 'emailVerified', 'phone', 'wechatId', 'profileurl', 'passportCountry', 'passportNationality',
      'passportChnFirstname', 'passportChnLastname', 'passportEngFirstname', 'passportEngLastname', 'passportBirth',
      'gender', 'passportNumber', 'passportVisaNumber', 'passportUserJob', 'passportPurpose', 'agentIdx', 'language',
      'osType', 'deviceId')


def money(u):
    sv = sum(x['amount'] for x in rows('savedMoney', agentIdx=u['idx']))
    rf = sum(x['amount'] for x in rows('refunds', userIdx=u['idx']))
    return dict(savedMoney=sv, refundMoney=rf, remainMoney=sv - rf)


def user_o(u, tok=False):
    o = {k: u.get(k) for k in UF}
    o.update(idx=u['idx'], userid=u['userid'], joindate=u['joindate'], emailVerified=u.get('emailVerified', 0),
             profileurl=u.get('profileurl') or img('profile0'), **money(u))
    if tok: o['token'] = u['token']
    return o


def fol_o(u):
    return {k: u.get(k) for k in ('idx', 'userid', 'passportEngFirstname', 'passportEngLastname')} | {
        'profileurl': u.get('profileurl') or img('profile0')}


def live(c): return c.get('visible', 1) == 1 and c['endDate'] >= now() and c.get('startDate', 0) <= now()


def shop_o(s, lat=0, lng=0):
    i = s['idx']
    cps = [c for c in rows('coupons', shopIdx=i) if live(c)]
    mem = rows('shopMemberships', shopIdx=i)
    likes = len(rows('favorites', shopIdx=i))
    ph = s.get('photos') or [f'shop{i}_{k}' for k in (1, 2, 3)]
    t = s.get('target') or [''] * 4
    ag = one('users', idx=s.get('agentIdx'))
    return dict(
        idx=i, category=s['category'], categort=s['category'], name=lj(s['name']), comment=lj(s.get('comment')),
        addressOld=lj(s.get('addressOld')), addressNew=(s.get('addressOld') or [''] * 4)[1] + ', Jung-gu, Seoul',
        zipcodeOld=f'100-{i:03}', zipcodeNew=f'04{500 + i}', businessTimeDesc=lj(s.get('hours') or ['10:00-22:00'] * 4),
        openTime=s.get('open', '10:00'), closeTime=s.get('close', '22:00'), phone=f'02-555-{i:04}',
        phoneMobile=f'010-5550-{i:04}', phoneFax=f'02-556-{i:04}', businessnum=f'101-81-{i:05}',
        managerName=f'Manager {i}', managerEmail=f'shop{i}@mail.example', managerTel=f'010-5551-{i:04}',
        agentName=ag['userid'] if ag else '', agentIdx=s.get('agentIdx', 0), bankname='Town Bank',
        accountType='business', fee=s.get('fee', 5), photos=pipe(ph), thumbnail=img(ph[0]), photoIndex=0,
        photoIndes=0, gpsXpos=s['lng'], gpsYpos=s['lat'], joindate=s['joindate'],
        couponDesc=lj(cps[0]['name']) if cps else '', membershipDesc=lj(mem[0]['name']) if mem else '',
        likeCount=likes, like=likes, couponCount=len(cps), membershipCount=len(mem),
        reviewCount=len(rows('shopReviews', shopIdx=i)), showTarget=s.get('showTarget', 0), targetChn=t[0],
        targetEng=t[1], targetJpn=t[2], targetKor=t[3], password=s.get('password', '1234'),
        brandIdx=s.get('brand', 0), visible=1, distance=dist(lat, lng, s['lat'], s['lng']) if lat and lng else 0)


DAYS = 'Mon Tue Wed Thu Fri Sat Sun'.split()  # as Utils.getNowDay() gives them


def avail(c): return json.dumps({d: 'Yes' if d in c.get('days', DAYS) else 'No' for d in DAYS})


def cp_o(c, lat=0, lng=0):
    s = one('shops', idx=c['shopIdx'])
    e = datetime.fromtimestamp(c['endDate'] / 1000)
    return dict(idx=c['idx'], shopIdx=s['idx'], name=lj(c['name']), couponDesc=lj(c.get('couponDesc')),
                isBarcode=c.get('isBarcode', 0), untilYear=e.year, untilMonth=e.month, untilDay=e.day,
                untilDate=max(0, (c['endDate'] - now()) // 86400000), startDate=c.get('startDate', c['regdate']),
                endDate=c['endDate'], regdate=c['regdate'], photo=pipe(c.get('photos') or [f'coupon{c["idx"]}']),
                gpsXpos=c.get('lng', s['lng']), gpsYpos=c.get('lat', s['lat']), availDays=avail(c),
                limitCntTotal=c.get('limitCntTotal', 0), limitCntToday=c.get('limitCntToday', 0),
                useCntTotal=len(rows('userCoupons', couponIdx=c['idx'], status=1)), visible=1, shop=shop_o(s, lat, lng))


def hold_o(h, lat=0, lng=0):
    c = one('coupons', idx=h['couponIdx'])
    o = cp_o(c, lat, lng)
    st = 2 if h['status'] == 0 and c['endDate'] < now() else h['status']
    return {k: o[k] for k in ('name', 'isBarcode', 'untilYear', 'untilMonth', 'untilDay', 'untilDate', 'photo',
                              'gpsXpos', 'gpsYpos', 'availDays', 'couponDesc')} | dict(
        idx=h['idx'], couponIdx=c['idx'], userIdx=h['userIdx'], status=st, number=h['number'], regdate=h['regdate'],
        userName=h.get('userName'), passportNum=h.get('passportNum'), usedPrice=h.get('usedPrice', 0),
        usedDate=h.get('usedDate', 0), distance=o['shop']['distance'], coupon=o)


def goods_o(g, shop=True):
    i, p, rp = g['idx'], g['price'], g['realPrice']
    ph = g.get('photos') or [f'goods{i}_1', f'goods{i}_2']
    cat = one('goodsCategories', idx=g['categoryIdx'])
    o = dict(idx=i, shopIdx=g['shopIdx'], categoryIdx=g['categoryIdx'], category=lj(cat['name']) if cat else '',
             name=lj(g['name']), content=lj(g.get('content')), originalPrice=p, originalPriceChn=cny(p),
             discountPercent=round((p - rp) * 100 / p) if p else 0, realPrice=rp, realPriceChn=cny(rp), visible='1',
             isWifi=g.get('isWifi', 0), sequence=g.get('sequence', i), purchaseCnt=g.get('purchaseCnt', 0),
             saleAmount=g.get('purchaseCnt', 0), mainPhotos=img(ph[0]), primaryPhotos=pipe(ph),
             detailPhotos=pipe([f'goods{i}_d1', f'goods{i}_d2']), primaryIndex=0, badge=g.get('badge', 0),
             paymentMethods=g.get('paymentMethods', 0), isOption=1 if g.get('opts') else 0,
             reserveType=g.get('reserveType', 0), isBarcode=g.get('isBarcode', 0), barcodeNum=f'880{i:09}',
             hotdeal=g.get('hotdeal', 0), goodsReviewCount=len(rows('goodsReviews', goodsIdx=i)))
    if shop: o['shop'] = shop_o(one('shops', idx=g['shopIdx']))
    return o


def opt_o(k): return {x: k[x] for x in ('idx', 'goodsIdx', 'opItem', 'opPriceKor', 'opPriceChn', 'opStock')}


def with_opt(o, oi):
    k = one('optStocks', idx=oi) if oi else None
    if k: o['option'] = opt_o(k)
    return o


def cart_o(c):
    g = one('goods', idx=c['goodsIdx'])
    return with_opt({k: c.get(k) for k in ('idx', 'userIdx', 'shopIdx', 'goodsIdx', 'cnt', 'realprice', 'regdate',
                                           'reservDate')} | dict(goods=goods_o(g, False), price=g['price'],
                                                                 shop=shop_o(one('shops', idx=c['shopIdx']))),
                    c.get('optionIdx'))


def line_o(l):
    g, od = one('goods', idx=l['goodsIdx']), one('orders', orderno=l['orderno'])
    o = {k: l.get(k) for k in ('idx', 'orderno', 'userIdx', 'goodsIdx', 'shopIdx', 'goodsCount', 'goodsPrice',
                               'totalPrice', 'status', 'regdate', 'reservDate', 'isCart')}
    o.update(goods=goods_o(g, False), shop=shop_o(one('shops', idx=l['shopIdx'])),
             order={k: od.get(k) for k in ('idx', 'orderno', 'price', 'userName', 'userTel', 'status', 'regdate')})
    return with_opt(o, l.get('optionIdx'))


def rev_o(v):
    u = one('users', idx=v['userIdx']) or {'idx': 0, 'userid': 'unknown'}
    return v | dict(user={'idx': u['idx'], 'userid': u['userid']}, photos=img(v.get('photos', '')))


def res_o(rv):
    s = one('shops', idx=rv.get('shopIdx'))
    return dict(idx=rv['idx'], shopIdx=rv.get('shopIdx', 0), page=rv.get('page', 0), type=1,
                pushType=rv.get('pushType', '1'), title=lj(rv['title']), name=lj(s['name'] if s else rv['title']),
                content=lj(rv.get('content')), photo=img(rv.get('photo', '')), detailPhotos=pipe(rv.get('detailPhotos', [])),
                link=rv.get('link', ''), shop=shop_o(s) if s else None)


def sent_o(x): return x | {'reserve': res_o(one('pushReserves', idx=x['reserveIdx']))}


def banner_o(b):
    return {k: b.get(k) for k in ('idx', 'type', 'category', 'movingType', 'movingPage', 'rollingTime')} | dict(
        title=lj(b['title']), url=img(b['url']))


# ---------- MQTT push (minimal MQTT 3.1.1 client: CONNECT, PUBLISH QoS 0 retained, DISCONNECT) ----------
def mqtt_pub(topic, payload, host='broker.example', port=1883):
    def pkt(h, body):
        n, ln = len(body), b''
        while True:
            n, b = divmod(n, 128)
            ln += bytes([b | (0x80 if n else 0)])
            if not n: return bytes([h]) + ln + body
    s16 = lambda b: struct.pack('>H', len(b)) + b
    try:
        with socket.create_connection((host, port), 3) as c:
            c.sendall(pkt(0x10, s16(b'MQTT') + b'\x04\x02\x00\x3c' + s16(b'stubsrv%d' % (now() % 10 ** 9))))
            if c.recv(4)[:1] != b'\x20': raise OSError('no CONNACK')
            c.sendall(pkt(0x31, s16(topic.encode()) + payload) + b'\xe0\x00')
    except OSError as e:
        print(f'mqtt: {e}', file=sys.stderr)


def send_push(u, rv, publish=True):
    sent = add('pushSent', userIdx=u['idx'], reserveIdx=rv['idx'], msgSendDate=now())
    k = L4.index(u.get('language')) if u.get('language') in L4 else 1
    pick = lambda v: v[k] if isinstance(v, list) else (v or '')
    s = one('shops', idx=rv.get('shopIdx'))
    m = dict(identity=sent['idx'], sender=0, receiver=u['idx'], type=1, pushType=str(rv.get('pushType', '1')),
             page=str(rv.get('page', 0)), title=pick(rv['title']), message=pick(rv.get('content')),
             nickname=pick(s['name']) if s else '', kiss='', url=img(rv.get('photo', '')),
             shopIdx=str(rv.get('shopIdx', '')), link=rv.get('link', ''), reserveIdx=rv['idx'], years=datetime.now().year)
    body = json.dumps({a: quote(b, safe='') if isinstance(b, str) else b for a, b in m.items()}).encode()
    if publish: threading.Thread(target=mqtt_pub, args=(f'ZiYouGou/{u.get("deviceId")}/chat_message', body), daemon=True).start()
    return sent


# ---------- /api endpoints (E numbers from API.md) ----------
def e_new(r):  # E1
    q = r.q
    u = add('users', userid='', token=uuid.uuid4().hex, deviceId=q.get('device_id', ''), language=q.get('language') or 'eng',
            osType=q.get('os_type', ''), joindate=now(), emailVerified=0, wechatId=None, phone=None, sns=[])
    u['userid'] = f'user{u["idx"]}'
    for rv in rows('pushReserves', trigger='admin'): add('pushSent', userIdx=u['idx'], reserveIdx=rv['idx'], msgSendDate=now())
    return ok(user_o(u, True))


def e_ver(r, android):  # E2, E3
    v = S['appVersion']
    return ok({'newversion': v['versionCode'] if android else v['versionName'], 'versionName': v['versionName']})


def e_details(r):  # E4
    u = usr(r, r.g[0])
    if u.pop('verifyPending', None): u['emailVerified'] = 1
    return ok(user_o(u))


def follow(agent, f):
    if not agent or agent is f: return None
    for x in rows('follows', followerIdx=f['idx']): drop('follows', x)
    f['agentIdx'] = agent['idx']
    return add('follows', agentIdx=agent['idx'], followerIdx=f['idx'])


ALIAS = {'wechat_id': 'wechatId', 'agent_idx': 'agentIdx'}


def e_edit(r):  # E5
    u = usr(r, r.q.get('idx'), r.q.get('user_idx'))
    for k, v in r.q.items():
        k = ALIAS.get(k, k)
        if k not in UF: continue
        if k in ('emailVerified', 'agentIdx'): v = toint(v)
        if k == 'agentIdx': follow(one('users', idx=v), u)
        if k == 'email' and not v: u.pop('verifyPending', None)
        u[k] = v
    return ok(user_o(u))


def owner(em, me):
    return next((x for x in S['users'] if x is not me and x.get('emailVerified') == 1 and em
                 and (x.get('email') or '').lower() == em.lower()), None)


def e_email(r):  # E6
    u, em = usr(r, r.q.get('idx'), r.q.get('user_idx')), r.q.get('email', '').strip()
    if not re.fullmatch(r'[^@\s]+@[^@\s]+\.[^@\s]+', em): return err(-1)
    o = owner(em, u)
    u.update(email=em, password=r.q.get('password', ''), emailVerified=0, verifyPending=True)
    return err(101, {'idx': o['idx']}) if o else ok({'idx': u['idx']})


def e_email_link(r):  # E7
    u = usr(r, r.q.get('idx'), r.q.get('user_idx'))
    o = owner(r.q.get('email', '').strip(), u)
    return err(101, user_o(o, True)) if o else ok(user_o(u))


def e_sns(r):  # E8
    q = r.q
    t, su = q.get('snsType', ''), q.get('uid', '')
    if not t or not su: return err(400)
    me = usr(r, q.get('user_idx'), need=False)
    own = next((x for x in S['users'] if any(s['type'] == t and s['uid'] == su for s in x.get('sns', []))), None)
    if own and own is not me: return err(101, user_o(own, True))
    if not me: return err(401)
    me['sns'] = [s for s in me.get('sns', []) if s['type'] != t] + [dict(type=t, uid=su, **{
        k: q.get(k, '') for k in ('name', 'gender', 'birthday')}, token=q.get('token', '') if t == 'wechat' else '')]
    return ok(user_o(me))


def store(r):
    if not r.files: raise Err(400)
    fn, ct, data = r.files.get('file') or next(iter(r.files.values()))
    ext = (os.path.splitext(fn)[1] or '.jpg').lower()
    key = f'up{len(UP) + 1}{ext}'
    UP[key] = (ct or 'image/jpeg', data)
    return f'{BASE}/images/{key}'


def e_upload(r):  # E9
    u = usr(r, r.q.get('user_idx'))
    u['profileurl'] = store(r)
    return ok(u['profileurl'])


def e_fol_list(r):  # E10
    return ok([dict(idx=f['idx'], regdate=f['regdate'], follower=fol_o(one('users', idx=f['followerIdx'])))
               for f in rows('follows', agentIdx=toint(r.g[0]))])


def e_fol_remove(r):  # E11
    f = one('follows', agentIdx=toint(r.g[0]), followerIdx=toint(r.g[1]))
    if not f: return err(404)
    drop('follows', f)
    one('users', idx=f['followerIdx'])['agentIdx'] = 0
    return ok(f['idx'])


def e_fol_add(r):  # E12
    f = follow(get('users', r.g[0]), usr(r, r.q.get('user_idx')))
    return ok(f) if f else err(400)


def month(s):
    d = datetime.strptime(s[:7], '%Y-%m') if re.match(r'\d{4}-\d\d', s or '') else datetime.now().replace(day=1)
    d = d.replace(day=1, hour=0, minute=0, second=0, microsecond=0)
    e = d.replace(year=d.year + d.month // 12, month=d.month % 12 + 1)
    return d.timestamp() * 1000, e.timestamp() * 1000


def e_saved(r):  # E13
    a, b = month(r.q.get('start_date'))
    tot = {}
    for x in rows('savedMoney', agentIdx=toint(r.g[0])):
        if a <= x['regdate'] < b: tot[x['followerIdx']] = tot.get(x['followerIdx'], 0) + x['amount']
    return ok([dict(followerIdx=k, savedMoney=v, follower=fol_o(one('users', idx=k))) for k, v in tot.items()])


def e_refund(r):  # E14
    u = usr(r, r.g[0])
    m = datetime.now().strftime('%Y-%m')
    if rows('refunds', userIdx=u['idx'], month=m): return err(63)
    rem = money(u)['remainMoney']
    if rem <= 0: return err(64)
    add('refunds', userIdx=u['idx'], amount=rem, month=m)
    return ok(money(u))


def e_report(r):  # E15, E16
    q = r.q
    return ok(add('reports', userIdx=uid(r), shopIdx=toint(q.get('shop_idx')), reportType=toint(q.get('reportType')),
                  reviewIdx=toint(q.get('review_idx')), goodsIdx=toint(q.get('goodsIdx') or q.get('goods_idx')),
                  **{k: q.get(k, '') for k in ('usertel', 'useremail', 'content', 'category', 'reason', 'status')}))


def lat_lng(q): return float(q.get('lat') or 0), float(q.get('lng') or 0)


def e_coupons(r):  # E17
    return ok([cp_o(c) for c in rows('coupons', shopIdx=toint(r.q.get('shop_idx'))) if live(c)])


def e_my_coupons(r):  # E19
    return ok([hold_o(h, *lat_lng(r.q)) for h in rows('userCoupons', userIdx=uid(r)) if h['status'] != 3])


def e_coupon_add(r):  # E20
    q, u = r.q, usr(r, r.q.get('user_idx'))
    c = get('coupons', q.get('coupon_idx'))
    if not live(c): return err(404)
    hs = rows('userCoupons', couponIdx=c['idx'])
    if c.get('limitCntTotal') and len(hs) >= c['limitCntTotal']: return err(501)
    if any(h['userIdx'] == u['idx'] and h['status'] != 3 for h in hs) or c.get('limitCntToday') and \
            sum(h['regdate'] >= day0() for h in hs) >= c['limitCntToday']: return err(502)
    i = nid('userCoupons')
    h = add('userCoupons', idx=i, userIdx=u['idx'], couponIdx=c['idx'], number=f'88{c["idx"]:04}{i:06}', status=0,
            **{k: q.get(k, '') for k in ('userName', 'passportNum', 'wechatId')})
    return ok(hold_o(h))


def e_coupon_use(r):  # E21
    h = get('userCoupons', r.q.get('idx'))
    if hold_o(h)['status'] != 0: return err(1)
    h.update(status=1, usedPrice=toint(r.q.get('price'), -1), usedDate=now())
    return ok(hold_o(h))


def e_coupon_return(r):  # E22
    h = get('userCoupons', r.q.get('idx'))
    h['status'] = 3
    return ok(h['idx'])


def e_coupon_remove(r):  # E23
    h = get('userCoupons', r.q.get('idx'))
    drop('userCoupons', h)
    return ok(dict(idx=h['idx'], couponIdx=h['couponIdx'], coupon={'idx': h['couponIdx']}))


def e_memberships(r, mine):  # E24, E25
    return ok(rows('userMemberships', userIdx=uid(r)) if mine else rows('shopMemberships', shopIdx=toint(r.q.get('shop_idx'))))


def e_membership_add(r):  # E26, and E28 with the chosen base membership's name and code
    q = r.q
    return ok(add('userMemberships', userIdx=usr(r, q.get('user_idx'))['idx'], name=q.get('name', ''),
                  code=q.get('code', ''), shopIdx=toint(q.get('shop_idx'))))


def e_shops(r):  # E29
    q = r.q
    lat, lng = lat_lng(q)
    L = [s for s in S['shops'] if s.get('visible', 1)]
    cat, kw, hp, br = q.get('category', ''), q.get('keyword', '').strip().lower(), toint(q.get('hotplace')), toint(q.get('brand'))
    if q.get('membership_exists') == '1': L = [s for s in L if rows('shopMemberships', shopIdx=s['idx'])]
    if q.get('coupon_exists') == '1': L = [s for s in L if any(live(c) for c in rows('coupons', shopIdx=s['idx']))]
    if cat == 'target': L = [s for s in L if s.get('showTarget')]
    elif cat and cat != 'all': L = [s for s in L if s['category'] == cat]
    if hp: L = [s for s in L if s['idx'] in get('hotplaces', hp)['shops']]
    if br: L = [s for s in L if s.get('brand') == br]
    if kw:
        L = [s for s in L if any(kw in x.lower() for x in s['name'] + s.get('kw', []))]
        if toint(q.get('page'), 1) <= 1:
            k = one('shopKeywords', keyword=kw) or add('shopKeywords', keyword=kw, count=0)
            k['count'] += 1
    O = [shop_o(s, lat, lng) for s in L]
    if lat and lng and q.get('distance'): O = [o for o in O if o['distance'] <= toint(q['distance'])]
    key = {'likeCount': lambda o: -o['likeCount'], 'joindate': lambda o: -o['joindate'],
           'distance': lambda o: o['distance']}.get(q.get('order'), lambda o: o['idx'])
    O.sort(key=key)
    p = max(1, toint(q.get('page'), 1))
    return ok(O[(p - 1) * 10:p * 10], page=p)


def e_shop(r):  # E30
    return ok(shop_o(get('shops', r.g[0]), *lat_lng(r.q)))


def e_favs(r):  # E31
    F = sorted(rows('favorites', userIdx=uid(r)), key=lambda f: -f['regdate'])
    return ok([shop_o(one('shops', idx=f['shopIdx']), *lat_lng(r.q)) for f in F])


def e_fav_add(r):  # E32
    u, s = usr(r, r.q.get('user_idx')), get('shops', r.q.get('shop_idx'))
    f = one('favorites', userIdx=u['idx'], shopIdx=s['idx']) or add('favorites', userIdx=u['idx'], shopIdx=s['idx'])
    return ok({'idx': f['idx'], 'shop': shop_o(s)})


def e_fav_remove(r):  # E33
    for f in rows('favorites', userIdx=uid(r), shopIdx=toint(r.q.get('shop_idx'))): drop('favorites', f)
    return ok()


def e_shop_keywords(r):  # E34
    p = max(1, toint(r.q.get('page'), 1))
    return ok([{'keyword': k['keyword'], 'count': k['count']} for k in sorted(S['shopKeywords'], key=lambda k: -k['count'])][(p - 1) * 10:p * 10])


def e_password(r):  # E35
    return ok() if get('shops', r.q.get('shop_idx')).get('password', '1234') == r.q.get('password') else err(1)


def e_reviews(r, goods):  # E36, E49
    c = 'goodsReviews' if goods else 'shopReviews'
    q = r.q
    L = [v for v in S[c] if (not goods or toint(q.get('goods_idx')) in (0, v['goodsIdx']))
         and toint(q.get('shop_idx')) in (0, v['shopIdx'])]
    return ok([rev_o(v) for v in sorted(L, key=lambda v: -v['regdate'])])


def e_review_add(r, goods):  # E37, E50
    q = r.q
    o = dict(userIdx=usr(r, q.get('user_idx'))['idx'], shopIdx=toint(q.get('shop_idx')), title=q.get('title', ''),
             content=q.get('content', ''), photos='')
    if goods: o['goodsIdx'] = toint(q.get('goods_idx'))
    if not one('shops', idx=o['shopIdx']): return err(404)
    return ok(rev_o(add('goodsReviews' if goods else 'shopReviews', **o)))


def e_review_edit(r):  # E51
    v = get('goodsReviews', r.q.get('idx'))
    v['content'] = r.q.get('content', v['content'])
    return ok(rev_o(v))


def e_review_remove(r, c):  # E38, E52
    drop(c, get(c, r.q.get('idx')))
    return ok()


def e_review_upload(r, c):  # E39, E53
    v = get(c, r.q.get('review_idx'))
    v['photos'] = store(r)
    return ok(v['photos'])


def e_review_photo_remove(r):  # E54
    get('goodsReviews', r.q.get('idx'))['photos'] = ''
    return ok()


def e_goods(r):  # E40
    q = r.q
    L = [g for g in S['goods'] if g.get('visible', 1)]
    if q.get('shop_idx'): L = [g for g in L if g['shopIdx'] == toint(q['shop_idx'])]
    if q.get('category'):
        c = toint(q['category'])
        L = [g for g in L if g['categoryIdx'] == c or c == 13 and g.get('hotdeal')]
    kw = q.get('keyword', '').strip()
    if kw:
        L = [g for g in L if any(kw.lower() in x.lower() for x in g['name'] + g.get('kw', []))]
        if toint(q.get('page'), 1) <= 1: S['goodsSearches'].append(dict(userIdx=uid(r) or 0, keyword=kw, time=now()))
    L.sort(key=lambda g: (g.get('sequence', g['idx'])))
    n = len(L)
    if 'page' in q:
        p = max(1, toint(q['page'], 1))
        L = L[(p - 1) * 10:p * 10]
    return ok([goods_o(g) for g in L], totalElements=n)


def e_hotdeal(r):  # E41
    p, n = max(1, toint(r.q.get('page'), 1)), max(1, toint(r.q.get('size'), 10))
    L = [g for g in S['goods'] if g.get('hotdeal') or g['categoryIdx'] == 13]
    return ok([[{'goods': goods_o(g)}] for g in L[(p - 1) * n:p * n]])


def e_goods_detail(r, withfile):  # E42, E43
    g = get('goods', r.g[0])
    if not withfile: return ok(goods_o(g))
    return ok({'goods': goods_o(g), 'options': rows('optGroups', goodsIdx=g['idx'])})


def e_stock(r):  # E44
    want = {toint(x) for x in r.q.get('options', '').split(',') if x.strip()}
    return ok([opt_o(k) for k in rows('optStocks', goodsIdx=toint(r.q.get('goodsIdx'))) if want <= set(k['vals'])])


def e_goods_keywords(r, mine):  # E45, E46
    if mine:
        last = {}
        for x in S['goodsSearches']:
            if x['userIdx'] == uid(r): last[x['keyword']] = max(last.get(x['keyword'], 0), x['time'])
        return ok(sorted([[t, k] for k, t in last.items()], reverse=True))
    cnt = {}
    for x in S['goodsSearches']: cnt[x['keyword']] = cnt.get(x['keyword'], 0) + 1
    return ok(sorted([[n, k] for k, n in cnt.items()], key=lambda x: -x[0])[:10])


def e_goods_keyword_remove(r):  # E47
    u, kw = uid(r), r.q.get('keyword', '')
    S['goodsSearches'][:] = [x for x in S['goodsSearches'] if not (x['userIdx'] == u and x['keyword'] == kw)]
    return ok()


def e_categories(r):  # E48
    return ok([dict(idx=c['idx'], name=lj(c['name']), visible='1', ctype=1, sequence=c.get('sequence', 0))
               for c in sorted(S['goodsCategories'], key=lambda c: c.get('sequence', 0))])


def e_inquiries(r):  # E55
    g = toint(r.q.get('goods_idx'))
    return ok([dict(v, answerdate=v.get('answerdate', 0)) for v in S['goodsInquiries'] if g in (0, v['goodsIdx'])])


def e_inquiry_add(r):  # E56
    q = r.q
    return ok(add('goodsInquiries', userIdx=usr(r, q.get('user_idx'))['idx'], shopIdx=toint(q.get('shop_idx')),
                  goodsIdx=toint(q.get('goods_idx')), usertel=q.get('usertel', ''), title=q.get('title', ''),
                  content=q.get('content', ''), answer='', answerdate=0))


def e_cancel_add(r):  # E57
    q, u = r.q, usr(r, r.q.get('user_idx'))
    L = sorted(rows('orderLines', userIdx=u['idx'], goodsIdx=toint(q.get('goods_idx'))), key=lambda l: -l['regdate'])
    if not L: return err(201)
    row = add('goodsCancels', userIdx=u['idx'], shopIdx=toint(q.get('shop_idx')), goodsIdx=L[0]['goodsIdx'],
              content=q.get('content', ''), userTel=q.get('user_tel', ''), category=q.get('category', ''))
    if row['category'] == 'cancel' and L[0]['status'] not in BUCKET['cancel']: L[0]['status'] = 6
    return ok(row)


def e_carts(r):  # E58
    return ok([cart_o(c) for c in rows('carts', userIdx=uid(r))])


def e_cart_add(r):  # E59
    q, u = r.q, usr(r, r.q.get('user_idx'))
    g = get('goods', q.get('goods_idx'))
    return ok(cart_o(add('carts', userIdx=u['idx'], shopIdx=toint(q.get('shop_idx')) or g['shopIdx'], goodsIdx=g['idx'],
                         cnt=max(1, toint(q.get('cnt'), 1)), realprice=toint(q.get('realprice'), g['realPrice']),
                         optionIdx=toint(q.get('option_idx')), reservDate=q.get('reservDate'))))


def e_cart_remove(r):  # E60
    drop('carts', get('carts', r.q.get('idx')))
    return ok()


def e_order_add(r):  # E61
    q, u = r.q, usr(r, r.q.get('user_idx'))
    i = nid('orders')
    o = add('orders', idx=i, orderno=datetime.now().strftime('%Y%m%d%H%M%S') + f'{i:04}', userIdx=u['idx'],
            price=toint(q.get('price')), userName=q.get('userName', ''), userTel=q.get('user_tel', ''),
            passportNum=q.get('passportNum', ''), wechat=q.get('wechat', ''), userMail=q.get('user_mail', ''), status=0)
    return ok(dict(o, tn=''))


def e_line_add(r):  # E62
    q, u = r.q, usr(r, r.q.get('user_idx'))
    od, g = one('orders', orderno=q.get('orderno')), get('goods', q.get('goods_idx'))
    if not od: return err(404)
    n, oi = max(1, toint(q.get('goods_count'), 1)), toint(q.get('option_idx'))
    price = toint(q.get('goods_price'), g['realPrice'])
    l = add('orderLines', orderno=od['orderno'], userIdx=u['idx'], goodsIdx=g['idx'], shopIdx=toint(q.get('shop_idx')) or g['shopIdx'],
            goodsCount=n, goodsPrice=price, totalPrice=toint(q.get('total_price'), price * n), optionIdx=oi,
            reservDate=q.get('reservDate', ''), isCart=toint(q.get('isCart')), status=od['status'],
            **{k: q.get(k, '') for k in ('userName', 'userPhone', 'passportNum', 'wechat')})
    g['purchaseCnt'] = g.get('purchaseCnt', 0) + n
    k = one('optStocks', idx=oi) if oi else None
    if k: k['opStock'] = max(0, k['opStock'] - n)
    if l['isCart'] == 1:
        for c in rows('carts', userIdx=u['idx'], goodsIdx=g['idx'], optionIdx=oi): drop('carts', c)
    return ok(line_o(l))


def set_status(l, st):
    if st == 2 and l['status'] != 2:
        b = one('users', idx=l['userIdx'])
        a = one('users', idx=b.get('agentIdx')) if b else None
        if a: add('savedMoney', agentIdx=a['idx'], followerIdx=b['idx'], orderLineIdx=l['idx'],
                  amount=round(l['totalPrice'] * one('shops', idx=l['shopIdx']).get('fee', 5) / 100))
    l['status'] = st


def e_order_edit(r):  # E63
    q, st = r.q, toint(r.q.get('status'))
    if toint(q.get('idx')) > 0:
        l = get('orderLines', q['idx'])
        set_status(l, st)
        return ok(line_o(l))
    od = one('orders', orderno=q.get('orderno'))
    if not od: return err(404)
    od['status'] = st
    for l in rows('orderLines', orderno=od['orderno']): set_status(l, st)
    return ok(od)


def e_status_list(r):  # E64
    b = BUCKET.get(r.q.get('type'), set())
    u = uid(r, r.q.get('user_idx'), r.q.get('idx'))
    L = [l for l in rows('orderLines', userIdx=u) if l['status'] in b]
    return ok([line_o(l) for l in sorted(L, key=lambda l: -l['regdate'])])


def e_contact(r):  # E65
    return ok([add('contacts', **{k: r.q.get(k, '') for k in ('country', 'shopName', 'shopCategory', 'category',
                                                               'username', 'userphone', 'content')})])


def notice_o(n): return dict(idx=n['idx'], title=lj(n['title']), content=lj(n['content']), photos=pipe(n.get('photos', [])))


def e_sent(r):  # E69, E70
    L = sorted(rows('pushSent', userIdx=uid(r)), key=lambda x: -x['msgSendDate'])
    return ok([sent_o(x) for x in L])


def e_sent_remove(r):  # E71
    drop('pushSent', get('pushSent', r.g[0]))
    return ok()


def e_reserve(r):  # E72
    d = res_o(get('pushReserves', r.g[0]))
    return ok(d | {'reserve': dict(d)})


def e_beacon(r):  # E73
    q = r.q
    mac, ma, mi = q.get('beacon', '').upper(), toint(q.get('major'), -1), toint(q.get('minor'), -1)
    s = next((s for s in S['shops'] for b in s.get('beacons', []) if b['mac'].upper() == mac or
              (b['major'], b['minor']) == (ma, mi)), None)
    rv = s and (one('pushReserves', shopIdx=s['idx'], trigger='beacon') or one('pushReserves', shopIdx=s['idx']))
    if not rv: return err(404)
    return ok(sent_o(send_push(usr(r, q.get('user_idx')), rv, publish=False)))


def in_fence(f, s):
    if f.get('points'):
        la, lo = [p[0] for p in f['points']], [p[1] for p in f['points']]
        return min(la) <= s['lat'] <= max(la) and min(lo) <= s['lng'] <= max(lo)
    return dist(f['lat'], f['lng'], s['lat'], s['lng']) <= f['radius']


def e_fence_shops(r):  # E75
    f = get('geofences', r.q.get('idx'))
    lat, lng = lat_lng(r.q)
    u, rv = usr(r, r.q.get('user_idx'), need=False), one('pushReserves', trigger='geofence', geofence=f['idx'])
    if u and rv and not rows('pushSent', userIdx=u['idx'], reserveIdx=rv['idx']): send_push(u, rv)
    return ok(sorted([shop_o(s, lat, lng) for s in S['shops'] if in_fence(f, s)], key=lambda o: (o['distance'], o['idx'])))


def e_banners(r):  # E76
    t, c = toint(r.q.get('type')), r.q.get('category')
    L = [b for b in S['banners'] if b['type'] == t]
    M = [b for b in L if c and str(b.get('category')) == c] or [b for b in L if not b.get('category')]
    return ok([banner_o(b) for b in M])


API = [
    ('/auth/newAccount', e_new), ('/auth/version/android', lambda r: e_ver(r, True)), ('/auth/version', lambda r: e_ver(r, False)),
    (r'/users/details/(\d+)', e_details), ('/users/edit', e_edit), ('/users/email', e_email),
    ('/users/emailLink', e_email_link), ('/users/find/sns', e_sns), ('/users/upload', e_upload),
    (r'/users/follower/list/(\d+)', e_fol_list), (r'/users/follower/remove/(\d+)/(\d+)', e_fol_remove),
    (r'/users/follower/add/(\d+)', e_fol_add), (r'/users/saved/list/(\d+)', e_saved),
    (r'/users/saved/refund/(\d+)', e_refund), ('/users/(?:reports|reviewReports)/add', e_report),
    ('/coupons/list', e_coupons), (r'/coupons/details/(\d+)', lambda r: ok(cp_o(get('coupons', r.g[0])))),
    ('/users/coupons/list', e_my_coupons), ('/users/coupons/add', e_coupon_add), ('/users/coupons/use', e_coupon_use),
    ('/users/coupons/return', e_coupon_return), ('/users/coupons/remove', e_coupon_remove),
    ('/memberships/shops/list', lambda r: e_memberships(r, False)), ('/users/memberships/list', lambda r: e_memberships(r, True)),
    ('/users/memberships/add', e_membership_add), ('/base/memberships/list', lambda r: ok(S['baseMemberships'])),
    ('/base/memberships/add', e_membership_add), ('/shops/list', e_shops), (r'/shops/details/(\d+)', e_shop),
    ('/shops/favorite/list', e_favs), ('/shops/favorite/add', e_fav_add), ('/shops/favorite/remove', e_fav_remove),
    ('/shops/keyword/list', e_shop_keywords), ('/shops/checkPassword', e_password),
    ('/users/reviews/list', lambda r: e_reviews(r, False)), ('/users/reviews/add', lambda r: e_review_add(r, False)),
    ('/users/reviews/remove', lambda r: e_review_remove(r, 'shopReviews')),
    ('/users/reviews/upload', lambda r: e_review_upload(r, 'shopReviews')),
    ('/goods/list', e_goods), ('/goods/hotdeal', e_hotdeal), (r'/goods/details/withfile/(\d+)', lambda r: e_goods_detail(r, True)),
    (r'/goods/details/(\d+)', lambda r: e_goods_detail(r, False)), ('/goods/option/stock', e_stock),
    ('/goods/keyword/list', lambda r: e_goods_keywords(r, False)), ('/goods/keyword/myList', lambda r: e_goods_keywords(r, True)),
    ('/goods/keyword/remove', e_goods_keyword_remove), ('/categories/list', e_categories),
    ('/users/goodsReviews/list', lambda r: e_reviews(r, True)), ('/users/goodsReviews/add', lambda r: e_review_add(r, True)),
    ('/users/goodsReviews/edit', e_review_edit), ('/users/goodsReviews/remove', lambda r: e_review_remove(r, 'goodsReviews')),
    ('/users/goodsReviews/upload', lambda r: e_review_upload(r, 'goodsReviews')),
    ('/users/goodsReviews/upload/remove', e_review_photo_remove), ('/users/goodsInquires/list', e_inquiries),
    ('/users/goodsInquires/add', e_inquiry_add), ('/users/goodsCancels/add', e_cancel_add),
    ('/orders/carts/list', e_carts), ('/orders/carts/add', e_cart_add), ('/orders/carts/remove', e_cart_remove),
    ('/orders/users/add', e_order_add), ('/orders/goods/add', e_line_add), ('/orders/users/edit', e_order_edit),
    ('/orders/users/statusList', e_status_list), ('/contacts/contacts/add', e_contact),
    ('/contacts/faq/list', lambda r: ok([dict(idx=f['idx'], title=lj(f['title']), content=lj(f['content'])) for f in S['faqs']])),
    (r'/contacts/notices/details/(\d+)', lambda r: ok(notice_o(get('notices', r.g[0])))),
    ('/contacts/notices/list', lambda r: ok([notice_o(n) for n in S['notices']])),
    ('/pushs/sent/users/list', e_sent), ('/pushs/sent/user', e_sent), (r'/pushs/sent/users/remove/(\d+)', e_sent_remove),
    (r'/pushs/reserve/details/(\d+)', e_reserve), ('/pushs/beacon', e_beacon),
    ('/pushs/geofence/list', lambda r: ok(S['geofences'])), ('/pushs/shopList', e_fence_shops), ('/banners/list', e_banners),
    ('/hotplace/list', lambda r: ok([dict(idx=h['idx'], name=lj(h['name']), visible=h.get('visible', 1)) for h in S['hotplaces']
                                     if r.q.get('visible') != '1' or h.get('visible', 1) == 1])),
    ('/brand/list', lambda r: ok([dict(idx=b['idx'], brandName=lj(b['brandName']), brandLogo=img(b['brandLogo'])) for b in S['brands']])),
]
API = [(re.compile(p), f) for p, f in API]


# ---------- outside stand-ins: Google Translate v2, WeChat OAuth ----------
def translate(q):
    T = S['translate']
    if q.get('_path').endswith('/languages'):
        k = ['en', 'zh', 'ja', 'ko'].index(q.get('target', 'en')[:2]) if q.get('target', 'en')[:2] in ('en', 'zh', 'ja', 'ko') else 0
        return {'data': {'languages': [{'language': c, 'name': n[k]} for c, n in T['langs'].items()]}}
    src, tgt, text = q.get('source', '')[:2], q.get('target', 'en')[:2], q.get('q', '')
    pairs = {w[l].lower(): w[tgt] for w in T['words'] if tgt in w for l in w if not src or l == src or src not in w}
    if pairs:
        pat = '|'.join(r'\b%s\b' % re.escape(a) if a.isascii() else re.escape(a) for a in sorted(pairs, key=len, reverse=True))
        text = re.sub(pat, lambda m: pairs[m.group(0).lower()], text, flags=re.I)
    return {'data': {'translations': [{'translatedText': f'[{tgt}] {text}', 'detectedSourceLanguage': src or 'en'}]}}


def wechat(q):
    if q['_path'].endswith('/access_token'):
        if not q.get('code'): return {'errcode': 40029, 'errmsg': 'invalid code'}
        h = hashlib.sha1(q['code'].encode()).hexdigest()[:16]
        return dict(access_token='AT' + h, expires_in=7200, refresh_token='RT' + h, openid='OP' + h, scope='snsapi_userinfo')
    at, op = q.get('access_token', ''), q.get('openid', '')
    if at[2:] != op[2:] or not op: return {'errcode': 40001, 'errmsg': 'invalid credential'}
    return dict(openid=op, nickname='WeChat ' + op[-4:], sex=1, province='', city='', country='CN',
                headimgurl=img('profile_wx'), privilege=[])


# ---------- pages ----------
def page(title, body):
    return (f'<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">'
            f'<title>{html.escape(title)}</title></head><body style="font-family:sans-serif;margin:16px">'
            f'<h2>{html.escape(title)}</h2>{body}</body></html>')


def near(lat, lng, m=1000):
    L = sorted((dist(lat, lng, s['lat'], s['lng']), s['name'][1]) for s in S['shops'])
    return '<ul>' + ''.join(f'<li>{html.escape(n)}: {d} m</li>' for d, n in L if d <= m) + '</ul>'


def web(path, q):
    e = lambda k: html.escape(q.get(k, ''))
    m = re.fullmatch(r'/admin/(agree|privacy|gpsAgree)\.jsp', path)
    if m:
        t, txt = S['pages'][m.group(1)]
        return page(t, f'<p>{html.escape(txt)}</p>')
    if path == '/target.html':
        s = one('shops', idx=toint(q.get('idx')))
        if not s: return None
        k = L4.index(q['language']) if q.get('language') in L4 else 1
        t = (s.get('target') or [''] * 4)[k]
        return page(s['name'][k], f'<img src="{img("shop%d_1" % s["idx"])}" width="100%"><p>{html.escape(t)}</p>')
    if path in ('/map/map.html', '/map/transit.html'):
        lat, lng = lat_lng(q)
        if q.get('dest_lat'):
            d = dist(lat, lng, float(q['dest_lat']), float(q.get('dest_lng') or 0)) if lat and lng else 0
            return page('Directions', f'<p><b>{e("shop_name")}</b><br>{e("shop_addr")}</p><p>From {lat:.4f}, {lng:.4f} to '
                        f'{e("dest_lat")}, {e("dest_lng")}: {d} m, about {d // 80 + 1} minutes on foot.</p>')
        return page('Map', f'<p>Around {lat:.4f}, {lng:.4f}</p>{near(lat, lng)}')
    m = re.fullmatch(r'/login/(qq|weibo)\.html', path)
    if m:
        t = m.group(1)
        f = lambda k, v: f'{k} <input name="{k}" value="{html.escape(q.get(k, v))}"><br>'
        return page(f'{t.upper()} test login', '<form action="http://login-callback.example/oauth" method="get">'
                    + f('uid', 'QQ0001' if t == 'qq' else 'WB0001') + f('name', 'LinWei') + f('gender', '1') + f('birthday', '')
                    + f'<input type="hidden" name="snsType" value="{t}"><button>Log in</button></form>'
                    '<script>if(location.search.indexOf("manual")<0)setTimeout(function(){document.forms[0].submit()},300)</script>')
    if path == '/oauth': return page('Signed in', f'<p>{e("snsType")} {e("uid")}</p>')
    return None


# ---------- images ----------
def png(w, h, rgb):
    ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    raw = (b'\0' + bytes(rgb) * w) * h
    return b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + ch(b'IDAT', zlib.compress(raw)) + ch(b'IEND', b'')


COLOURS = dict(shop=(230, 126, 34), coupon=(231, 76, 60), goods=(46, 204, 113), banner=(52, 152, 219),
               brand=(155, 89, 182), notice=(241, 196, 15), push=(26, 188, 156), profile=(149, 165, 166),
               review=(211, 84, 0), other=(127, 140, 141))
PNGS = {k: png(160, 120, c) for k, c in COLOURS.items()}


# ---------- HTTP ----------
def form(s):
    d = {}
    for p in s.split('&'):
        if p:
            k, _, v = p.partition('=')
            d.setdefault(unquote_plus(k), unquote_plus(v))
    return d


def multipart(body, ctype):
    m = re.search(r'boundary="?([^";]+)', ctype)
    fields, files = {}, {}
    for part in body.split(b'--' + m.group(1).encode())[1:] if m else ():
        if part.startswith(b'--'): break
        h, _, c = part.partition(b'\r\n\r\n')
        h = h.decode('utf-8', 'replace')
        c = c[:-2] if c.endswith(b'\r\n') else c
        n, fn = re.search(r'[; ]name="([^"]*)"', h), re.search(r'filename="([^"]*)"', h)
        ct = re.search(r'(?im)^content-type:\s*([^;\s]+)', h)
        if n and fn: files[n.group(1)] = (fn.group(1), ct and ct.group(1), c)
        elif n: fields[n.group(1)] = c.decode('utf-8', 'replace')
    return fields, files


class Req:
    def __init__(self, q, tok, files, g): self.q, self.tok, self.files, self.g = q, tok, files, g


class H(BaseHTTPRequestHandler):
    def do_GET(self): self.go()
    def do_POST(self): self.go()

    def parse_request(self):  # tolerate raw spaces in the URL
        w = self.raw_requestline.decode('iso-8859-1').rstrip('\r\n').split(' ')
        if len(w) > 3 and w[-1].startswith('HTTP/'):
            self.raw_requestline = ' '.join([w[0], '%20'.join(w[1:-1]), w[-1]]).encode('iso-8859-1') + b'\r\n'
        return super().parse_request()

    def body(self):
        if 'chunked' in self.headers.get('Transfer-Encoding', '').lower():
            out = b''
            while True:
                n = int(self.rfile.readline().split(b';')[0] or b'0', 16)
                out += self.rfile.read(n)
                self.rfile.readline()
                if not n: return out
        n = int(self.headers.get('Content-Length') or 0)
        return self.rfile.read(n) if n > 0 else b''

    def send(self, code, data, ctype='application/json; charset=utf-8'):
        if not isinstance(data, bytes):
            data = (data if isinstance(data, str) else json.dumps(data, ensure_ascii=False)).encode()
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def go(self):
        u = urlsplit(self.path.encode('iso-8859-1', 'replace').decode('utf-8', 'replace'))
        path, q, files, raw = u.path, form(u.query), {}, self.body()
        ct = self.headers.get('Content-Type', '')
        if 'multipart/' in ct.lower():
            f, files = multipart(raw, ct)
            q.update(f)
        elif raw: q.update(form(raw.decode('utf-8', 'replace')))
        tok = (self.headers.get('X-Auth-Token') or '').strip()
        tok = '' if tok == 'null' else tok
        if path.startswith('/api/'): return self.api(path[4:].rstrip('/'), q, tok, files)
        if path.startswith('/images/'):
            n = path[8:]
            if n in UP: return self.send(200, UP[n][1], UP[n][0])
            k = re.match(r'[a-z]*', n).group(0)
            return self.send(200, PNGS.get(k, PNGS['other']), 'image/png')
        q['_path'] = path
        if path.startswith('/language/translate/v2'): return self.send(200, translate(q))
        if path.startswith('/sns/'): return self.send(200, wechat(q))
        with LOCK: p = web(path, q)
        self.send(200, p, 'text/html; charset=utf-8') if p else self.send(404, page('Not found', ''), 'text/html; charset=utf-8')

    def api(self, path, q, tok, files):
        with LOCK:
            for rx, fn in API:
                m = rx.fullmatch(path)
                if m: break
            else: return self.send(200, err(404))
            if self.command == 'GET' and tok and not path.startswith('/auth/') and path != '/users/find/sns' \
                    and not one('users', token=tok):
                return self.send(401, err(401))
            try: out = fn(Req(q, tok, files, m.groups()))
            except Err as e: out = err(e.code, e.data)
            except (KeyError, ValueError, TypeError) as e:
                print(f'error {path}: {e!r}', file=sys.stderr)
                out = err(400)
        self.send(200, out)

    def log_message(self, fmt, *a): print(f'{self.address_string()} {fmt % a}', file=sys.stderr, flush=True)


def main():
    load(sys.argv[1] if len(sys.argv) > 1 else os.path.join(DIR, 'seed.json'))
    tls = os.path.join(DIR, '.tls')
    for port, secure in ((8080, 0), (80, 0), (443, 1)):
        try: srv = ThreadingHTTPServer(('127.0.0.1', port), H)
        except OSError as e:
            print(f'port {port}: {e}', file=sys.stderr)
            if port == 8080: raise
            continue
        if secure:
            try:
                ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
                ctx.load_cert_chain(os.path.join(tls, 'cert.pem'), os.path.join(tls, 'key.pem'))
                srv.socket = ctx.wrap_socket(srv.socket, server_side=True, do_handshake_on_connect=False)
            except (OSError, ssl.SSLError) as e:
                print(f'port {port}: no TLS ({e})', file=sys.stderr)
                srv.server_close()
                continue
        threading.Thread(target=srv.serve_forever, daemon=True).start()
        print(f'listening on 127.0.0.1:{port}', file=sys.stderr, flush=True)
    threading.Event().wait()


if __name__ == '__main__':
    main()

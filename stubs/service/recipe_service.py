#!/usr/bin/env python3
"""Stand-in for the recipe web service (arabic_web_service.php) that the app talks to.

A small working server on 127.0.0.1 that speaks HTTPS (port 443 unless another is given as the
first argument), with a certificate for recipes.example that it makes with openssl on first start
under target/stand-in/; the tests trust that certificate as a device trusts an installed one.
It keeps its state in memory, seeded from seed.json beside it, and answers every term_id the app
sends with JSON computed from that state; fields sent in a POST body (passwords) count as query
fields. Image addresses point back at it and are not served.
"""
import json
import os
import secrets
import ssl
import subprocess
import sys
import threading
from datetime import date
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PAGE_SIZE = 6
NEWEST, FAVOURITES = '-3', '-4'

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'seed.json'), encoding='utf-8') as f:
    state = json.load(f)
recipes = {r['post_id']: r for r in state['recipes']}
users = {u['id']: u for u in state['users']}
cookies = {}                       # cookie -> user id
lock = threading.Lock()


def image(name):
    return 'http://recipes.example/images/%s.png' % name


def time_text(minutes):
    hours, mins = divmod(minutes, 60)
    text = '%d mins' % mins
    return ('%d hour, ' % hours + text) if hours else text


def rating(recipe):
    rates = list(recipe['rates'].values())
    return round(sum(rates) / len(rates)) if rates else 0


def row(recipe, uid):
    """A recipe as the app's list parsers read it, seen by user uid."""
    user = users.get(uid)
    category = next(c for c in state['categories'] if c['term_id'] == recipe['category'])
    return {'post_id': recipe['post_id'], 'title': recipe['title'], 'url': image(recipe['post_id']),
            'thumbnail_url': image(recipe['post_id'] + '-thumb'), 'prep': str(recipe['prep']),
            'cook': str(recipe['cook']), 'content': recipe['content'],
            'photo_credit': recipe['photo_credit'], 'time': time_text(recipe['prep'] + recipe['cook']),
            'author': recipe['author'], 'ratings': rating(recipe), 'category_url': category['colUrl'],
            'favourite_recipe': '1' if user and recipe['post_id'] in user['favourites'] else '0',
            'descriptions': recipe['descriptions'], 'video': recipe['video'],
            'user_rate': 1 if uid in recipe['rates'] else 0}


def page_of(rows, q):
    page = int(q.get('page', '1') or 1)
    return {'posts': rows[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]}


def new_cookie(uid):
    cookie = uid + '|' + secrets.token_hex(8)
    cookies[cookie] = uid
    return cookie


def user_by_name(name):
    return next((u for u in users.values() if u['uname'] == name), None)


def answer(term, q):
    uid = q.get('uid') or q.get('userid') or '0'
    if term == 'category':
        return {'posts': state['categories']}
    if term == 'menu':
        menu = q.get('menu_id', NEWEST)
        newest = sorted(recipes.values(), key=lambda r: int(r['post_id']), reverse=True)
        if menu == FAVOURITES:
            chosen = [r for r in newest if uid in users and r['post_id'] in users[uid]['favourites']]
        elif menu == NEWEST:
            chosen = newest
        else:
            chosen = [r for r in newest if r['category'] == menu]
        return page_of([row(r, uid) for r in chosen], q)
    if term == 'search':
        word = q.get('search_value', '').strip().lower()
        found = [r for r in sorted(recipes.values(), key=lambda r: int(r['post_id']))
                 if word and word in (r['title'] + ' ' + r['content'] + ' ' + r['descriptions']).lower()]
        return page_of([row(r, uid) for r in found], q)
    if term in ('add_favourite', 'del_favourite'):
        user, post = users.get(uid), q.get('postid')
        if user is None or post not in recipes:
            return {'status': 'error', 'error': 'unknown user or recipe'}
        already = post in user['favourites']
        if term == 'add_favourite':
            if not already:
                user['favourites'].append(post)
            return {'status': 'ok', 'isAlreadyAdded': '1' if already else '0'}
        if already:
            user['favourites'].remove(post)
        return {'status': 'ok'}
    if term == 'comment':
        recipe = recipes.get(q.get('postid'))
        if recipe is None:
            return {'posts': [], 'total_count': '0', 'avg_rating': '0', 'user_rating': 'null'}
        rates = list(recipe['rates'].values())
        return {'posts': [{'comment_author': c['author'], 'comment_content': c['content'],
                           'comment_date': c['date'], 'profile_pic': image('user-' + c['uid'])}
                          for c in reversed(recipe['comments'])],
                'total_count': str(len(recipe['comments'])),
                'avg_rating': str(sum(rates) / len(rates)) if rates else '0',
                'user_rating': str(recipe['rates'][uid]) if uid in recipe['rates'] else 'null'}
    if term == 'comment_rate':
        recipe, comment = recipes.get(q.get('postid')), q.get('comment', '').strip()
        rate = int(float(q.get('rate', '0') or 0))
        if recipe is None or cookies.get(q.get('cookie')) != uid:
            return {'status': 'error', 'comment_id': '0', 'msg': 'invalid cookie', 'Avg_rate': '0'}
        if rate > 0 and uid in recipe['rates']:
            return {'status': 'error', 'comment_id': '0', 'msg': 'You already Rated',
                    'Avg_rate': str(rating(recipe))}
        if rate <= 0 and not comment:
            return {'status': 'error', 'comment_id': '0', 'msg': 'nothing to post', 'Avg_rate': str(rating(recipe))}
        if rate > 0:
            recipe['rates'][uid] = rate
        comment_id = '0'
        if comment:
            recipe['comments'].append({'uid': uid, 'author': users[uid]['uname'], 'content': comment,
                                       'date': date.today().isoformat()})
            comment_id = str(sum(len(r['comments']) for r in recipes.values()))
        rates = list(recipe['rates'].values())
        return {'status': 'ok', 'comment_id': comment_id, 'msg': 'You Rated %d' % rate,
                'Avg_rate': str(sum(rates) / len(rates)) if rates else '0'}
    if term == 'login':
        user = user_by_name(q.get('uname', ''))
        if user is None or user['password'] != q.get('password') or not user['active']:
            return {'status': 'error', 'error': 'Invalid username and/or password.'}
        return {'status': 'ok', 'cookie': new_cookie(user['id']),
                'user': {'id': int(user['id']), 'profile_pic': image('user-' + user['id'])}}
    if term == 'register':
        name, email = q.get('uname', ''), q.get('email', '')
        if not name or '@' not in email or not q.get('pass') or q.get('pass') != q.get('Cpass'):
            return {'status': 'error', 'msg': 'Please fill the form correctly.'}
        if user_by_name(name) or any(u['email'] == email for u in users.values()):
            return {'status': 'error', 'msg': 'Sorry, that username already exists!'}
        uid = str(max(int(u) for u in users) + 1)
        users[uid] = {'id': uid, 'uname': name, 'email': email, 'password': q['pass'], 'active': True,
                      'favourites': [], 'notes': {}}
        return {'status': 'ok', 'user_id': int(uid),
                'msg': 'تم إنشاء حسابك، وصلتك رسالة على بريدك، فضلاً قومي بتفعيله'}
    if term == 'fb_login':
        account = state['facebook'].get(q.get('access_token', ''))
        if account is None:
            return {'status': 'error', 'msg': 'invalid access token'}
        user = next((u for u in users.values() if u['email'] == account['email']), None)
        msg = 'user logged in.'
        if user is None:
            uid = str(max(int(u) for u in users) + 1)
            user = users[uid] = {'id': uid, 'uname': account['name'], 'email': account['email'],
                                 'password': secrets.token_hex(8), 'active': True, 'favourites': [], 'notes': {}}
            msg = 'user registered.'
        return {'status': 'ok', 'msg': msg, 'wp_user_id': int(user['id']), 'cookie': new_cookie(user['id'])}
    if term == 'forgot':
        email = q.get('email', '')
        if any(u['email'] == email for u in users.values()):
            return {'status': 'ok', 'msg': 'A new password has been sent to ' + email}
        return {'status': 'error', 'error': 'There is no user registered with that email address.'}
    if term == 'served':
        recipe = recipes.get(q.get('id'))
        return {'posts': [row(recipe, uid)] if recipe else []}
    if term == 'usernote':
        user, recipe = users.get(uid), recipes.get(q.get('postid'))
        if user is None or recipe is None:
            return {'status': 'error'}
        user['notes'][q.get('postid') + ':' + q.get('sid', '')] = q.get('note', '')
        return {'status': 'ok'}
    if term == 'detail':
        recipe = recipes.get(q.get('postid'))
        if recipe is None:
            return {'status': 'error'}
        notes = users[uid]['notes'] if uid in users else {}
        return {'status': 'ok', 'url': 'http://recipes.example/recipe/' + recipe['post_id'],
                'serving_size': str(recipe['serving_size']),
                'steps': [dict(step, image=image('step-' + step['step_id']),
                               note=notes.get(recipe['post_id'] + ':' + step['step_id'], ''),
                               ingredients=[dict(i, image=image(i['id'])) for i in step['ingredients']])
                          for step in recipe['steps']],
                'ingredients': [{'section': s['section'],
                                 'items': [dict(i, image=image(i['id'])) for i in s['items']]}
                                for s in recipe['ingredients']],
                'equipments': [dict(e, image=image(e['id'])) for e in recipe['equipments']],
                'serve_with': [{'id': r, 'title': recipes[r]['title'], 'quantity': '', 'quantity_name': '',
                                'image': image(r + '-thumb')} for r in recipe['serve_with']]}
    return None


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        self.do_GET(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'))

    def do_GET(self, form=''):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query + '&' + form, keep_blank_values=True).items()}
        body = None
        if url.path.endswith('arabic_web_service.php'):
            with lock:
                body = answer(q.get('term_id', ''), q)
        if body is None:
            self.send_error(404)
            return
        data = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write('service: ' + fmt % args + '\n')


def tls_context():
    folder = os.path.join('target', 'stand-in')
    cert, key = os.path.join(folder, 'cert.pem'), os.path.join(folder, 'key.pem')
    if not os.path.exists(cert):
        os.makedirs(folder, exist_ok=True)
        subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-keyout', key,
                        '-out', cert, '-days', '365', '-subj', '/CN=recipes.example',
                        '-addext', 'subjectAltName=DNS:recipes.example,DNS:localhost'],
                       check=True, capture_output=True)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    return context


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 443
    context = tls_context()
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print('recipe service on 127.0.0.1:%d' % port, flush=True)
    server.serve_forever()

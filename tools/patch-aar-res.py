#!/usr/bin/env python3
"""Makes an AAR's res/ readable by Debian's aapt (aapt 1, Android 10 level): <id name/> becomes
<item type="id">, the API 31 attribute android:lStar is dropped, AAPT2 macros are expanded in place,
an attribute declared twice in one declare-styleable keeps its first declaration, a framework attribute
is referenced rather than defined again, a fraction stands as an item, a layout's forward @id reference becomes @+id, and folders for
API 31 and later (whose framework names Android 10 lacks) are dropped."""
import os, re, shutil, sys

res = sys.argv[1]
for d in os.listdir(res):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) >= 31:
        shutil.rmtree(os.path.join(res, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
macros = {}
for p in files:
    if os.sep + 'values' in p:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()

def dedupe(m):
    seen = set()
    def one(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'<attr\b[^>]*\bname="([^"]+)"[^>]*/>', one, m.group(0))

for p in files:
    s = open(p, encoding='utf-8').read()
    t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    if os.sep + 'values' in p:
        t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'[ \t]*<attr name="android:lStar"[^>]*/>\n?', '', t)
        t = re.sub(r'[ \t]*<macro name="[^"]+">[^<]*</macro>\n?', '', t)
        t = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, t, flags=re.S)
        t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    if os.sep + 'layout' in p:
        t = t.replace('="@id/', '="@+id/')
    if t != s:
        open(p, 'w', encoding='utf-8').write(t)

#!/usr/bin/env python3
"""Rewrites an AAR's res/ folder in place into what Debian's aapt v1 (API 29) accepts.

- android:lStar (API 31) is dropped; build/aapt.sh adds the R field that AppCompat reads.
- <id name="x"/> becomes <item type="id" name="x"/>.
- <macro name="m">v</macro> (aapt2 only) is removed and each @macro/m reference replaced by v.
- <font name="f">@font/x</font> in values (aapt2 only) is dropped.
- <attr format=".." name="android:x"/> loses its format: aapt v1 takes it as a redefinition.
- <dimen name="x">30%</dimen> becomes an item of format fraction.
- in layouts, @id/x becomes @+id/x: aapt v1 takes no reference to an id declared further on.
- folders for API 30 and later (-v30 ...) go: they name framework resources API 29 lacks.
"""
import os, re, shutil, sys

root = sys.argv[1]
for d in os.listdir(root):
    m = re.search(r"-v(\d+)(-|$)", d)
    if m and int(m.group(1)) >= 30:
        shutil.rmtree(os.path.join(root, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(".xml")]
texts = {f: open(f, encoding="utf-8").read() for f in files}
macros = {}
for f, t in texts.items():
    for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", t):
        macros[m.group(1)] = m.group(2).strip()
for f, t in texts.items():
    s = re.sub(r"\s*<attr name=\"android:lStar\"\s*/>", "", t)
    s = re.sub(r"\s*android:lStar=\"[^\"]*\"", "", s)
    s = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', s)
    s = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", s)
    s = re.sub(r"\s*<font name=\"[^\"]+\">[^<]*</font>", "", s) if "/values" in f else s
    s = re.sub(r"<attr format=\"[^\"]*\" name=\"android:", '<attr name="android:', s)
    s = re.sub(r"<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
    if "/layout" in f:
        s = s.replace('"@id/', '"@+id/')
    if macros:
        s = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
    if s != t:
        open(f, "w", encoding="utf-8").write(s)

#!/usr/bin/env python3
"""Dev-time: recompute the part of build-excludes.txt below the marker: runs `mvn -o compile` again and
again, each time keeping out the files that had errors, until the build is green.
Usage: tools/autoexclude.py [repo] [--keep]   (--keep starts from the list as it is)"""
import re, subprocess, sys, os
repo = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
EX = os.path.join(repo, 'build-excludes.txt')
MARK = '# --- not compiling yet (recomputed) ---'
def read():
    lines = open(EX).read().split('\n')
    if MARK in lines:
        i = lines.index(MARK); return lines[:i], lines[i+1:]
    return [l for l in lines if l != ''], []
def write(perm, auto):
    open(EX, 'w').write('\n'.join(perm + [MARK] + sorted(set(auto))) + '\n')
perm, _ = read()
auto = {}
if '--keep' in sys.argv:
    _, old = read()
    for l in old:
        if l.strip(): auto[l.split(' ',1)[0]] = l.split(' ',1)[1] if ' ' in l else ''
for it in range(40):
    write(perm, [f'{k} {v}' for k, v in auto.items()])
    subprocess.run(['rm', '-rf', os.path.join(repo, 'target/classes/com/taldario'), os.path.join(repo, 'target/classes/stubs')])  # no stale classes
    p = subprocess.run(['mvn', '-o', '-B', 'compile'], cwd=repo, capture_output=True, text=True)
    out = p.stdout + p.stderr
    open('/tmp/lastbuild.log', 'w').write(out)
    if p.returncode == 0:
        print('green after', it, 'iterations;', len(auto), 'auto-excluded'); break
    new = {}
    for m in re.finditer(r'^(?:e: |\[ERROR\] )file://\S*?/(?:target/src-build|src/main/java)/(\S+?\.kt):(\d+):(\d+) (.*)$', out, re.M):
        new.setdefault('src/main/java/' + m.group(1), m.group(4)[:150])
    for m in re.finditer(r'^\[ERROR\] \S*?/(?:target/src-build|src/main/java)/(\S+?\.java):\[(\d+),(\d+)\] (.*)$', out, re.M):
        new.setdefault('src/main/java/' + m.group(1), m.group(4)[:150])
    if not new:
        print('build failed without file errors; see /tmp/lastbuild.log'); print(out[-3000:]); sys.exit(1)
    print(f'iteration {it}: {len(new)} files with errors', flush=True)
    for k, v in new.items(): auto[k] = 'does not compile yet: ' + v.replace('\n', ' ')

#!/usr/bin/env python3
"""Writes the blank placeholder art: one transparent PNG per drawable and one file per raw
resource named in src/main/res/values/public.xml. Sizes are those the layers compute their
layout from (screen 800x480). Run from the project root: python3 tools/placeholders.py"""
import re, struct, zlib

RES = 'src/main/res/'
SIZES = [  # first match wins: name pattern -> (width, height)
	(r'bg_\w+|main_bg|ui_bg|logo|hiapk_loading|mask', (800, 480)),	# backgrounds, splash, pause shade
	(r'map_[1-5]', (720, 432)),				# map frames: 13x7 grid of 45x59 cells
	(r'map_(lock|now|pass|next)', (40, 40)), (r'map_rect', (44, 44)),
	(r'map_select_title', (240, 50)), (r'map_start(_s)?', (100, 50)),
	(r'banner\d', (200, 480)), (r'main_\w+_[ab]', (160, 64)),	# main menu side banner, 5 menu items
	(r'sound_\w+|ic_launcher|touch_finger_\d|gold_1|mf\d', (48, 48)),
	(r'page_(un)?select', (12, 12)), (r'hiapk', (100, 40)), (r'loading', (64, 64)),
	(r'ring_\d', (64, 48)), (r'info', (760, 100)),		# training flags, tutorial text panel
	(r'pause_\d', (60, 60)), (r'pause|reward|rating', (240, 60)),
	(r'resume\d|back\d', (160, 60)), (r'success|lose', (300, 80)),
	(r'lifebar_\w+|ui_exp_\w+', (80, 10)), (r'line|redline', (64, 8)),
	(r'ex_font_lv', (290, 20)), (r'ex_font|lv_numver', (200, 20)), (r'lv', (32, 20)),
	(r'rain', (8, 8)), (r'poison_\d', (32, 32)), (r'icon_\w+', (56, 56)),
	(r'boss\w+', (160, 160)),					# boss atlases
	(r'addpower|chaofeng|leiting|yechaofeng|relife|stab|fireball|commonpic|skillcommon|ice_box|lz|heart|com_crack',
		(96, 96)),						# effect atlases
	(r'ui_(nornal|paper)_box', (360, 320)),			# the two panels side by side
	(r'ui_skill_box', (720, 300)), (r'ui_skill_focus', (64, 64)), (r'ui_skill_\w+', (56, 56)),
	(r'ui_(keep_title|icon_bag|icon_shop)', (200, 40)),
	(r'ui_cell(_focus)?', (56, 56)), (r'ui_head_bg', (280, 70)), (r'ui_head_\w+', (60, 60)),
	(r'ui_message_bg', (500, 60)), (r'ui_btn_(focus_)?(pre|next)', (40, 40)), (r'ui_btn_\w+', (100, 50)),
	(r'ui_arrow\w*', (40, 40)), (r'ui_back', (60, 60)), (r'ui_money', (32, 32)), (r'ui_hero_param\w*', (32, 32)),
	(r'ui_(knight|barbarian|crazy|rogue|amazon|priest|nun|magic)', (110, 110)),	# portraits
	(r'ui_\w+', (48, 48)),					# item icons, inside the 56x56 cells
	(r'head_\w+', (56, 56)),
	(r'\w+', (120, 120)),					# hero and enemy atlases
]
SOUNDS = {'attack', 'back', 'cisha', 'click', 'equip', 'fire', 'goback', 'health', 'money', 'page',
	'select', 'shoot', 'skill', 'unequip', 'upgrade'}


def png(w, h):
	chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
	raw = (b'\0' + b'\0' * 4 * w) * h
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
		+ chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def wav(samples=800):	# 0.1 s of 8-bit mono silence at 8 kHz
	return (b'RIFF' + struct.pack('<I', 36 + samples) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, 8000, 8000, 1, 8)
		+ b'data' + struct.pack('<I', samples) + b'\x80' * samples)


public = open(RES + 'values/public.xml').read()
for name in re.findall(r'type="drawable" name="(\w+)"', public):
	w, h = next(s for p, s in SIZES if re.fullmatch(p, name))
	open(RES + 'drawable-nodpi/%s.png' % name, 'wb').write(png(w, h))
for name in re.findall(r'type="raw" name="(\w+)"', public):
	if name in SOUNDS:
		open(RES + 'raw/%s.wav' % name, 'wb').write(wav())
	else:
		open(RES + 'raw/%s.plist' % name, 'w').write('<?xml version="1.0" encoding="UTF-8"?>\n'
			'<plist version="1.0"><dict><key>frames</key><dict/></dict></plist>\n')
